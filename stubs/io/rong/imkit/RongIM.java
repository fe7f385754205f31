package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the chat SDK's RongIM (no chat server can be had here): it keeps the providers and
 * the unread listener it is given, accepts any non-empty token, and opens a group chat the way the
 * SDK routes it, as ACTION_VIEW on rong://<package>/conversation/group?targetId=…&title=….
 */
public class RongIM {
	private static final RongIM instance = new RongIM();
	public static UserInfoProvider userInfoProvider;
	public static GroupInfoProvider groupInfoProvider;
	public static OnReceiveUnreadCountChangedListener unreadCountListener;

	public static RongIM getInstance() {
		return instance;
	}

	/**
	 * The cache flag is ignored here, unlike the real SDK.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		groupInfoProvider = provider;
	}

	/**
	 * Any non-empty token succeeds without a server, and onSuccess gets the token itself, where
	 * the real SDK passes the user id.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onTokenIncorrect();
		} else {
			callback.onSuccess(token);
		}
	}

	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		unreadCountListener = listener;
	}

	public void startGroupChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath("group")
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}
}
