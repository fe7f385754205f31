/*
 * Exercises the chat bridge: connectChat takes a JSON payload holding the user's info, a group
 * list and a member list, and the tests check what it registers on RongIM, that Group and User
 * keep their portraits through Java serialization, and that openGroupChat leads to the
 * Conversation screen and on to its controls. chat() builds the payload the first and third tests
 * share, with only the token varying. RongIM's listener and providers are static, so a test must
 * call connectChat itself before reading them.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telroria.jiazhuangguajia_jzzs.entity.Group;
import com.telroria.jiazhuangguajia_jzzs.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;

public class ChatTest extends AppCase {
	/**
	 * Builds a payload with one group, g1 with owner "装修群", and one member, uid 2 named "张工". The
	 * token is spliced into the JSON unescaped, so it must not contain a quote.
	 */
	static String chat(String token) {
		return "{\"info\":{\"uid\":\"1\",\"nickname\":\"我\",\"logo\":\"/l/1.png\",\"rongyun_token\":\"" + token + "\"},"
				+ "\"group\":[{\"id\":\"g1\",\"owner\":\"装修群\",\"logo\":\"/l/g1.png\"}],"
				+ "\"members\":[{\"uid\":\"2\",\"nickname\":\"张工\",\"logo\":\"/l/2.png\"}]}";
	}

	@Test
	public void connectChatAnswersInfoFromItsLists() {
		// The listener is static and outlives earlier tests, so it is cleared first; otherwise the
		// null check below could pass or fail because of a value left by another test.
		RongIM.unreadCountListener = null;
		CommonActivity screen = common();
		// With an empty token no unread-count listener is registered, which the next assertion
		// requires.
		api(screen).connectChat(chat(""));
		assertNull(RongIM.unreadCountListener);
		api(screen).connectChat(chat("t0k"));
		assertNotNull(RongIM.unreadCountListener);
		// The providers answer only from the payload's lists: uid 2 is in members, while uid 3 is
		// in no list and yields null.
		assertEquals("张工", RongIM.userInfoProvider.getUserInfo("2").getName());
		assertNull(RongIM.userInfoProvider.getUserInfo("3"));
		// The group's name comes from its owner field, so g1 answers "装修群"; g2 is not in the list
		// and answers null.
		assertEquals("装修群", RongIM.groupInfoProvider.getGroupInfo("g1").getName());
		assertNull(RongIM.groupInfoProvider.getGroupInfo("g2"));
	}

	@Test
	public void groupsAndUsersSerializeWithTheirPortraits() throws Exception {
		Group group = new Group();
		group.setPortraitUri(Uri.parse(PushApplication.url + "/l/g1.png"));
		User user = new User();
		user.setPortraitUri(Uri.parse(PushApplication.url + "/l/2.png"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Both objects go through one object stream and come back; the test fails if either class
		// cannot write or restore its portrait Uri.
		new ObjectOutputStream(bytes).writeObject(new Object[] { group, user });
		Object[] back = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(group.getPortraitUri(), ((Group) back[0]).getPortraitUri());
		assertEquals(user.getPortraitUri(), ((User) back[1]).getPortraitUri());
	}

	@Test
	public void openGroupChatOpensConversation() {
		CommonActivity screen = common();
		api(screen).connectChat(chat("t0k"));
		api(screen).openGroupChat("g1");
		// The target id travels as a query parameter on the intent's data Uri, and resolving the
		// intent through the package manager shows the manifest routes it to Conversation.
		Intent intent = next(screen);
		assertEquals("g1", intent.getData().getQueryParameter("targetId"));
		assertEquals(Conversation.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);

		// Builds the Conversation from that same intent, so its controls work on the extras the
		// bridge call produced.
		Conversation conversation = Robolectric.buildActivity(Conversation.class, intent).setup().get();
		click(conversation, "成员");
		Intent members = next(conversation);
		assertEquals(CommonActivity.class.getName(), members.getComponent().getClassName());
		// "成员" opens the contacts page inside CommonActivity, passed as the url extra.
		assertEquals("file:///android_asset/admin/onlineChat_contacts.html", members.getStringExtra("url"));
		click(conversation, "返回");
		assertTrue(conversation.isFinishing());
	}
}
