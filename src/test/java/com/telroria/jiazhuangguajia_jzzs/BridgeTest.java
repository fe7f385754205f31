/*
 * Drives the page bridge ApiForJs from CommonActivity screens against the Backend and checks what
 * each call leaves behind. That covers started intents, toasts, dialogs, broadcasts, stored
 * settings, cached files and the javascript: URLs loaded back into the page. Login state is the
 * "uid" setting that logIn writes, and served reads the bytes the backend hands out so downloads
 * can be compared with them.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.ttmy.model.Config;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends AppCase {
	/**
	 * A design with one page, holding a base image and a single mould entry with photo and
	 * mouldPic paths, all relative to the backend.
	 */
	static final String WORK = "{\"pages\":[{\"base_image\":{\"url\":\"/Uploads/diy/base.png\"},"
			+ "\"moulds\":[{\"photo\":\"/Uploads/diy/photo.png\",\"mouldPic\":\"/Uploads/diy/mould.png\"}]}]}";

	static void logIn(String uid) {
		new Config(RuntimeEnvironment.getApplication()).setConfig("uid", uid);
	}

	/**
	 * Reads from the directory the backend serves, so a path here matches the same path on the
	 * server.
	 */
	static byte[] served(String path) throws Exception {
		return Files.readAllBytes(new File("stubs/backend/files" + path).toPath());
	}

	/**
	 * Native graphics mode makes Robolectric render real pixels, which the pixel checks need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void generatePicLaysMouldCutPhotoOverBase() {
		// generatePic returns the path of the composed 8 by 8 picture, and two pixels in different
		// areas are sampled.
		String path = api(common()).generatePic(WORK, 8, 8);
		Bitmap pic = BitmapFactory.decodeFile(path);
		assertEquals(Color.RED, pic.getPixel(1, 4));
		assertEquals(Color.BLUE, pic.getPixel(6, 4));
	}

	@Test
	public void collectPicNeedsLogin() {
		CommonActivity screen = common();
		api(screen).collectPic(WORK, 8, 8);
		// Without a stored uid nothing is uploaded and the login screen opens instead.
		Intent login = next(screen);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("finish", login.getStringExtra("finish"));
	}

	@Test
	public void collectPicUploadsComposedPicture() {
		logIn("1001");
		CommonActivity screen = common();
		api(screen).collectPic(WORK, 8, 8);
		waitForToast("收藏成功");
		// backend.diy lists the pictures stored for that uid; one upload gives one.
		assertEquals(1, backend.diy("1001").size());
		// This is the broadcast MainActivity listens for to reload its page.
		assertTrue(sentBroadcast("action.refreshIcon"));
		// a picture that can't be fetched: nothing is uploaded, and the user is told
		api(screen).collectPic(WORK.replace("base.png", "none.png"), 8, 8);
		waitForToast("收藏失败");
		assertEquals(1, backend.diy("1001").size());
	}

	@Test
	public void checkVersionAnswers() throws Exception {
		CommonActivity screen = common();
		api(screen).checkVersion();
		// With the backend's default version the check only toasts.
		waitForToast("当前为最新版本，无须更新");

		// Changing the served version makes the next check offer a download.
		backend.version = "1.0.1";
		// no stock browser here: any browser opens the download
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName anyBrowser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(anyBrowser);
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(anyBrowser, view);
		api(screen).checkVersion();
		// the progress dialog shows at once; the question follows the backend's answer
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Accepting the dialog starts a view intent for the APK under the app's url.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = next(screen);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(PushApplication.url + "/download/app.apk", browser.getDataString());

		// With the backend down, the same call reports a network error.
		backend.stop();
		api(screen).checkVersion();
		waitForToast("网络异常，请检查");
	}

	@Test
	public void ajaxHandsBodyToPageCallback() throws Exception {
		CommonActivity screen = common();
		String body = new String(served("/share.json"), "UTF-8");
		// The page callback receives the raw body as one JSON-quoted string argument.
		String expected = "javascript:got(" + JSONObject.quote(body) + ");";
		api(screen).ajax(PushApplication.url + "/share.json", "get", "got");
		waitFor(() -> expected.equals(lastUrl(screen.getWebView())));

		// Loading about:blank resets the last URL, so the next wait cannot pass on the previous
		// result.
		screen.getWebView().loadUrl("about:blank");
		api(screen).ajax(PushApplication.url + "/share.json", "post", "got");
		waitFor(() -> expected.equals(lastUrl(screen.getWebView())));

		// the backend fails: the body cached from the last good answer to that POST is handed on
		backend.stop();
		screen.getWebView().loadUrl("about:blank");
		api(screen).ajax(PushApplication.url + "/share.json", "post", "got");
		waitFor(() -> expected.equals(lastUrl(screen.getWebView())));
	}

	@Test
	public void configKeepsSettingsAcrossScreens() {
		// Each common() call makes a new screen, so the value must have been persisted rather than
		// held in the bridge.
		api(common()).setConfig("redPoint", "true");
		assertEquals("true", api(common()).getConfig("redPoint"));
	}

	@Test
	public void getHttpImgFetchesPictureOnce() throws Exception {
		ApiForJs api = api(common());
		String online = PushApplication.url + "/Uploads/diy/photo.png";
		String local = api.getHttpImg(online);
		// The local copy is a file URI whose bytes equal what the backend served.
		assertTrue(local.startsWith("file:"));
		assertTrue(java.util.Arrays.equals(served("/Uploads/diy/photo.png"),
				Files.readAllBytes(new File(Uri.parse(local).getPath()).toPath())));
		backend.stop();
		// With the server gone, the same URL still maps to the cached file, so no second download
		// happens.
		assertEquals(local, api.getHttpImg(online));
		String missing = PushApplication.url + "/Uploads/none.png";
		// A URL the backend cannot serve comes back unchanged.
		assertEquals(missing, api.getHttpImg(missing));
	}

	@Test
	public void loginChecksAndOpensLogin() {
		CommonActivity screen = common();
		// isLogin answers false without a uid and also opens the login screen; with a uid it opens
		// nothing.
		assertFalse(api(screen).isLogin());
		assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
		logIn("1001");
		assertTrue(api(screen).isLogin());
		assertNull(next(screen));
		api(screen).openLogin();
		// openLogin starts LoginActivity for a result rather than plainly.
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void existLoginConfirmClearsUid() {
		logIn("1001");
		CommonActivity screen = common();
		api(screen).existLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling keeps the uid; confirming clears it to "", opens MainActivity and finishes
		// the screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1001", api(screen).getConfig("uid"));
		api(screen).existLogin();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", api(screen).getConfig("uid"));
		assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void normalOpensPageAndClearsRedPoint() {
		CommonActivity screen = common();
		// Normal prefixes relative paths with the asset root and leaves redPoint untouched, except
		// that my/card.html sets it to "false".
		api(screen).Normal("my/a.html", "资讯");
		Intent opened = next(screen);
		assertEquals(CommonActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("file:///android_asset/my/a.html", opened.getStringExtra("url"));
		assertEquals("资讯", opened.getStringExtra("title"));
		assertEquals("", api(screen).getConfig("redPoint"));
		api(screen).Normal("my/card.html", "我的卡券");
		assertEquals("false", api(screen).getConfig("redPoint"));
	}

	@Test
	public void finishWithResultRunsOpenersCallback() {
		CommonActivity opener = common();
		api(opener).NormalForResult("my/pick.html", "选择");
		Intent opened = shadowOf(opener).getNextStartedActivityForResult().intent;
		// Launching the child from the started intent shows its title extra in the title bar.
		CommonActivity child = launch(CommonActivity.class, opened);
		assertEquals("选择", ((android.widget.TextView) child.findViewById(R.id.tv_top_common_title)).getText().toString());
		api(child).FinishWithResult("v1", "picked");
		assertTrue(child.isFinishing());
		// Delivering the child's result to the opener runs the named callback with the value as a
		// quoted argument.
		shadowOf(opener).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		assertEquals("javascript:picked(\"v1\");", lastUrl(opener.getWebView()));
	}

	@Test
	public void pageCallsOpenTheirScreens() {
		CommonActivity screen = common();
		ApiForJs api = api(screen);
		// Each of these calls opens its own screen with the page path under the asset root.
		api.lottery("l.html", "抽奖");
		assertOpened(LotteryActivity.class, "file:///android_asset/l.html", next(screen));
		api.diy("d.html", "DIY");
		assertOpened(DiyActivity.class, "file:///android_asset/d.html", next(screen));
		api.diy_rooms("r.html", "房间");
		assertOpened(DiyRoomsActivity.class, "file:///android_asset/r.html", next(screen));
		api.compare("c.html", "对比");
		assertOpened(CompareActivity.class, "file:///android_asset/c.html", next(screen));
	}

	static void assertOpened(Class<?> screen, String url, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
	}

	@Test
	public void callDialsNumber() {
		CommonActivity screen = common();
		// Both Call and makeCall start ACTION_CALL with a tel: URI for the given number.
		api(screen).Call("10086");
		Intent call = next(screen);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:10086"), call.getData());
		api(screen).makeCall("10010");
		assertEquals(Uri.parse("tel:10010"), next(screen).getData());
	}

	@Test
	public void backAndReloadCloseTheScreen() {
		CommonActivity screen = common();
		api(screen).back();
		assertTrue(screen.isFinishing());
		CommonActivity other = common();
		// reload finishes this screen and opens the collection page in a WithShareActivity.
		api(other).reload();
		assertTrue(other.isFinishing());
		Intent collection = next(other);
		assertEquals(WithShareActivity.class.getName(), collection.getComponent().getClassName());
		assertEquals("file:///android_asset/my/collection_img.html", collection.getStringExtra("url"));
	}

	@Test
	public void refreshBroadcastsReachOpenPages() {
		CommonActivity screen = common();
		// The broadcast reaches this screen only after the main looper idles; its page then
		// reloads once.
		api(screen).refreshCollect();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(screen.getWebView()).getReloadInvocations());
		// refreshWeb sends action.refreshIcon as the latest broadcast.
		api(screen).refreshWeb();
		assertEquals("action.refreshIcon", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void importJsHandsAssetToPage() throws Exception {
		CommonActivity screen = common();
		// the page's call arrives on the bridge's thread, not the UI thread
		Thread bridge = new Thread(() -> api(screen).importJs("js/hello.js"));
		bridge.start();
		bridge.join();
		// The call reaches the UI thread through the main looper, so idling applies it.
		shadowOf(Looper.getMainLooper()).idle();
		// The asset's text arrives JSON-quoted as the argument of the page's importJs function.
		assertEquals("javascript:importJs(\"\\/\\/ says hello\\nfunction hello() { return \\\"a\\\\\\\"b\\\" + 'c'; }\\n\");",
				lastUrl(screen.getWebView()));
	}

	@Test
	public void toastsAndLogReachUser() {
		CommonActivity screen = common();
		// showToast and Toast both show a toast, and log writes to the Android log under the given
		// tag.
		api(screen).showToast("a");
		assertEquals("a", ShadowToast.getTextOfLatestToast());
		api(screen).Toast("b");
		assertEquals("b", ShadowToast.getTextOfLatestToast());
		api(screen).log("page", "hello");
		assertEquals("hello", ShadowLog.getLogsForTag("page").get(0).msg);
	}
}
