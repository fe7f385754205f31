/*
 * Drives LoginActivity against the test backend: a phone number is typed, the code button asks the
 * backend to send a code, the code the backend recorded is typed back, and the login button
 * submits. What happens after a successful login depends on the launch extras: "fra" answers a
 * result to the caller, "finish" sends a refresh broadcast, and with neither MainActivity is
 * opened. The uid saved through Config is how each test tells whether login took effect, an empty
 * uid meaning nobody is logged in.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.telroria.ttmy.model.Config;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppCase {

	private static LoginActivity open(Intent intent) {
		// Runs the full lifecycle so the fields and buttons exist before the tests type or click.
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static Intent login() {
		return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
	}

	private static void type(LoginActivity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Asks for a code for phone and logs in with the one the backend sent. */
	private void logIn(LoginActivity screen, String phone) {
		// Clears earlier toasts so an old "发送成功" cannot satisfy the wait below.
		ShadowToast.reset();
		type(screen, R.id.editPhone, phone);
		screen.findViewById(R.id.btnCode).performClick();
		waitForToast("发送成功");
		// The code is whatever the backend recorded for this phone, so it can only be read after
		// the send has succeeded.
		type(screen, R.id.editCode, backend.code(phone));
		screen.findViewById(R.id.btnLogin).performClick();
		// The screen finishing is the sign that login succeeded; waitFor polls until it does
		// rather than asserting at once.
		waitFor(screen::isFinishing);
	}

	private static String uid() {
		// Reads the uid stored under "uid"; the tests treat an empty string as logged out.
		return new Config(RuntimeEnvironment.getApplication()).getConfig("uid");
	}

	@Test
	public void emptyPhoneIsRefused() {
		LoginActivity screen = open(login());
		screen.findViewById(R.id.btnCode).performClick();
		// An empty phone is refused before any request is made, so the toast is already there
		// without waiting.
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void codeIsSentAndButtonCountsDown() {
		LoginActivity screen = open(login());
		type(screen, R.id.editPhone, "13800000000");
		screen.findViewById(R.id.btnCode).performClick();
		waitForToast("发送成功");
		// Advancing the main looper 1.5 s lets the countdown tick. With the space removed the
		// pattern is "5\\ds", so the label must read a number in the fifties followed by s, such
		// as 58s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Button code = (Button) screen.findViewById(R.id.btnCode);
		assertTrue(code.getText().toString().matches("5\\d s".replace(" ", "")));
		assertFalse(code.isClickable());
	}

	@Test
	public void codeFailsWithoutBackend() {
		// With the backend stopped the send request fails and the screen reports "发送失败".
		backend.stop();
		LoginActivity screen = open(login());
		type(screen, R.id.editPhone, "13800000000");
		screen.findViewById(R.id.btnCode).performClick();
		waitForToast("发送失败");
	}

	@Test
	public void wrongCodeIsRefused() {
		LoginActivity screen = open(login());
		type(screen, R.id.editPhone, "13800000000");
		type(screen, R.id.editCode, "123456");
		// No code has been requested yet, so the app itself refuses the login at once.
		screen.findViewById(R.id.btnLogin).performClick();
		assertEquals("验证码输入不正确或未获取", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btnCode).performClick();
		waitForToast("发送成功");
		// the backend, not the app, judges the code
		type(screen, R.id.editCode, "x" + backend.code("13800000000"));
		screen.findViewById(R.id.btnLogin).performClick();
		waitForToast("登录失败");
		// A refused login leaves the stored uid empty.
		assertEquals("", uid());
	}

	@Test
	public void loginFromFragmentAnswersFra() {
		LoginActivity screen = open(login().putExtra("fra", "user_F"));
		logIn(screen, "13800000001");
		String uid = uid();
		assertFalse(uid.isEmpty());
		// Result code 2 with the fra extra echoed back tells the caller which fragment asked for
		// the login.
		assertEquals(2, shadowOf(screen).getResultCode());
		assertEquals("user_F", shadowOf(screen).getResultIntent().getStringExtra("fra"));
		// the same phone is the same user next time
		new Config(RuntimeEnvironment.getApplication()).setConfig("uid", "");
		logIn(open(login().putExtra("fra", "user_F")), "13800000001");
		assertEquals(uid, uid());
	}

	@Test
	public void loginWithFinishRefreshesUserTab() {
		// localClick is static on MainActivity; naming user_F here sets up the case in which the
		// finish path is expected to send action.refreshIcon.
		MainActivity.localClick = "user_F";
		LoginActivity screen = open(login().putExtra("finish", "finish"));
		logIn(screen, "13800000002");
		assertFalse(uid().isEmpty());
		assertTrue(sentBroadcast("action.refreshIcon"));
	}

	@Test
	public void plainLoginOpensMain() {
		LoginActivity screen = open(login());
		logIn(screen, "13800000003");
		assertFalse(uid().isEmpty());
		assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void registerTakesNewPhoneOnly() throws Exception {
		LoginActivity screen = open(login());
		// The first registration of a new number answers status 1; repeating it answers 0 because
		// the number is now taken.
		assertEquals(1, new JSONObject(screen.getReg("13800000004")).getInt("status"));
		assertEquals(0, new JSONObject(screen.getReg("13800000004")).getInt("status"));
	}
}
