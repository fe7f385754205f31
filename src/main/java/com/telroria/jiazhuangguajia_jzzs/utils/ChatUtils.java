/*
 * Links the app's own user and group lists to the RongIM chat library. The constructor registers
 * providers that look up a user or a group by id in the given lists. connectServer logs in with a
 * token and, on success, registers a group unread-count listener. openGrouplist opens a group chat
 * screen on the stored activity. The lists are held by reference, so later changes to them are
 * seen by later lookups.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import android.app.Activity;

import com.telroria.jiazhuangguajia_jzzs.entity.Group;
import com.telroria.jiazhuangguajia_jzzs.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ChatUtils {
	private Activity activity;
	private User user;
	public ChatUtils(final Activity activity,User userinfo,final List<Group> groups,final List<User> users) {
		this.activity = activity;
		this.user = userinfo;
		// Linear search by uid that returns null when no user matches; the true flag asks RongIM
		// to cache the info it gets back.
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userID) {
				for(User user: users) {
					if(user.getUid().equals(userID)) {
						return new UserInfo(user.getUid(), user.getNickname(), user.getPortraitUri()); 
					}
				}
				return null;
			}
		}, true);
		// Same lookup for groups by gid, returning null when none matches; the portrait comes from
		// Group's Uri getter.
		RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
			@Override
			public io.rong.imlib.model.Group getGroupInfo(String group_id) {
				for (int i = 0; i < groups.size(); i++) {
					if (group_id.equals(groups.get(i).getGid())) {
						return  new io.rong.imlib.model.Group(group_id,groups.get(i).getName(), groups.get(i).getPortraitUri());
					}
				}
				return null;
			}
		},true);
	 }
	public void connectServer(String token) {
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {

			}

			@Override
			public void onSuccess(String userId) {
				// The unread listener is set only after a successful connect and only for group
				// conversations, and its callback does nothing.
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.GROUP);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	public void openGrouplist(String targetGroupId) {
		// Every group chat opens with this same fixed title rather than the group's own name.
		String groupTitle = "群聊";
		RongIM.getInstance().startGroupChat(activity,targetGroupId,groupTitle);
	}

	private class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {


		@Override
		public void onMessageIncreased(int i) {
		}
	}

}
