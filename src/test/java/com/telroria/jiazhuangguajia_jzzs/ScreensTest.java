package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppCase {

	/** Makes the bridge call on a page, opens the screen it started, and checks page, title and back. */
	private static CommonActivity open(Class<? extends CommonActivity> screen, Consumer<ApiForJs> call) {
		CommonActivity from = common();
		call.accept(api(from));
		Intent intent = next(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		CommonActivity opened = launch(screen, intent);
		// The bridge passes the relative "p.html", which must resolve against the asset root, so
		// every screen ends up on the same full url.
		assertEquals("file:///android_asset/p.html", lastUrl(opened.getWebView()));
		assertEquals("页", ((TextView) opened.findViewById(R.id.tv_top_common_title)).getText().toString());
		assertNotNull(api(opened));
		click(opened, "返回");
		assertTrue(opened.isFinishing());
		// The screen is returned already finishing; callers still use its web view and controls
		// afterwards.
		return opened;
	}

	@Test
	public void pageScreensShowPageAndTitle() {
		open(ScoreActivity.class, api -> api.score("p.html", "页"));
		open(HouseActivity.class, api -> api.houseMeasure("p.html", "页"));
		open(GroupChatActivity.class, api -> api.GroupChat("p.html", "页"));
	}

	@Test
	public void saveAndShareControlsReachPage() {
		CommonActivity save = open(WithSaveActivity.class, api -> api.NormalWithSave("p.html", "页"));
		click(save, "保存");
		assertEquals("javascript:showSave();", lastUrl(save.getWebView()));
		// Map.of keeps no order, so the five share screens are checked in any order; each opens
		// from its own page and does not depend on the others.
		Map<Class<? extends CommonActivity>, Consumer<ApiForJs>> shareScreens = Map.of(
				ShareADActivity.class, api -> api.shareAd("p.html", "页"),
				ShareArticleActivity.class, api -> api.shareArticle("p.html", "页"),
				ShareDetailActivity.class, api -> api.shareDetail("p.html", "页"),
				ShareLotteryActivity.class, api -> api.shareLottery("p.html", "页"),
				ShareRepairActivity.class, api -> api.shareRepair("p.html", "页"));
		for (Map.Entry<Class<? extends CommonActivity>, Consumer<ApiForJs>> screen : shareScreens.entrySet()) {
			CommonActivity opened = open(screen.getKey(), screen.getValue());
			click(opened, "分享");
			assertEquals("javascript:showShare();", lastUrl(opened.getWebView()));
		}
	}

	@Test
	public void withShareMenuHandsTappedIconToPage() {
		CommonActivity screen = open(WithShareActivity.class, api -> api.NormalWithShare("p.html", "页"));
		String[][] icons = { { "Collect", "javascript:showCollect();" }, { "Share", "javascript:showShare();" },
				{ "Download", "javascript:showDownload();" } };
		for (String[] icon : icons) {
			// The menu is reopened each round because tapping an icon dismisses it.
			click(screen, "更多");
			// The popup is found as the latest one the application showed, and each icon inside it
			// by its tag.
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			menu.getContentView().findViewWithTag(icon[0]).performClick();
			assertFalse(menu.isShowing());
			assertEquals(icon[1], lastUrl(screen.getWebView()));
		}
	}

	private static HeaderPicActivity headerPic(CommonActivity from) {
		// showHeaderPic starts HeaderPicActivity for a result; the helper waits until the picture
		// from the backend is shown so the buttons act on a ready screen.
		api(from).showHeaderPic(PushApplication.url + "/Uploads/diy/photo.png", "1001");
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(HeaderPicActivity.class.getName(), intent.getComponent().getClassName());
		HeaderPicActivity screen = launch(HeaderPicActivity.class, intent);
		waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_head)).getDrawable() != null);
		return screen;
	}

	@Test
	public void pickedAvatarIsUploadedAndOpenerReloads() throws Exception {
		CommonActivity from = common();
		HeaderPicActivity screen = headerPic(from);
		screen.findViewById(R.id.btn_pic).performClick();
		Intent pick = next(screen);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick leaves the screen open; only a real result goes on to the upload.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(screen.isFinishing());

		// The picked file is taken from the backend's own files, so the uploaded bytes can be
		// compared byte for byte with what the backend stored for user 1001.
		File picked = new File("stubs/backend/files/Uploads/diy/base.png");
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(screen::isFinishing);
		assertArrayEquals(Files.readAllBytes(picked.toPath()), backend.logo("1001"));
		// Result code 2 is what the opener reloads on. Idling first and counting reloads before
		// the result means the check sees exactly one more reload, caused by that result alone.
		assertEquals(2, shadowOf(screen).getResultCode());
		shadowOf(Looper.getMainLooper()).idle();
		int reloads = shadowOf(from.getWebView()).getReloadInvocations();
		shadowOf(from).receiveResult(new Intent(from, HeaderPicActivity.class), 2, null);
		assertEquals(reloads + 1, shadowOf(from.getWebView()).getReloadInvocations());
	}

	@Test
	public void takenAvatarIsUploaded() {
		HeaderPicActivity screen = headerPic(common());
		screen.findViewById(R.id.btn_photo).performClick();
		Intent take = next(screen);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// The camera answer carries its bitmap in the "data" extra; a 4 by 4 picture is enough for
		// the upload to reach the backend.
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(screen).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitFor(screen::isFinishing);
		assertNotNull(backend.logo("1001"));
	}

	@Test
	public void enlargedPictureShowsAndTapCloses() {
		CommonActivity from = common();
		api(from).enlargePic(PushApplication.url + "/Uploads/diy/photo.png");
		Intent intent = next(from);
		PhoneDetailActivity screen = launch(PhoneDetailActivity.class, intent);
		// The enlarged picture has no id to find it by; it is the first child of the content view.
		ImageView shown = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> shown.getDrawable() != null);
		shown.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void diyScreensHandControlsToPage() {
		DiyActivity diy = launch(DiyActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiyActivity.class));
		// DiyActivity builds its own url from PushApplication.url with query parameters, so only
		// the prefix is checked.
		assertTrue(lastUrl(diy.getWebView()).startsWith(PushApplication.url + "/apphtml/diy/diyEdit.html?"));
		click(diy, "分享");
		assertEquals("javascript:showShare();", lastUrl(diy.getWebView()));
		click(diy, "收藏");
		assertEquals("javascript:showCollect();", lastUrl(diy.getWebView()));

		DiyRoomsActivity rooms = launch(DiyRoomsActivity.class, page(DiyRoomsActivity.class, "file:///android_asset/r.html", "房间"));
		assertEquals("file:///android_asset/r.html", lastUrl(rooms.getWebView()));
		// Each rooms control is paired with the page function it must call, for example "筛选" with
		// showFilter.
		String[][] controls = { { "筛选", "showFilter" }, { "DIY", "showDiy" }, { "帮助", "showHelp" } };
		for (String[] control : controls) {
			click(rooms, control[0]);
			assertEquals("javascript:" + control[1] + "();", lastUrl(rooms.getWebView()));
		}
		CompareActivity compare = launch(CompareActivity.class, page(CompareActivity.class, "file:///android_asset/c.html", "对比"));
		assertEquals("file:///android_asset/c.html", lastUrl(compare.getWebView()));
		assertNotNull(api(compare));
		// DiyHomeActivity is only launched; this passes as long as it starts without throwing.
		launch(DiyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiyHomeActivity.class));
		NormalActivity normal = launch(NormalActivity.class, page(NormalActivity.class, "file:///android_asset/n.html", "n"));
		assertEquals("file:///android_asset/n.html", lastUrl(normal.getWebView()));
	}

	@Test
	public void lotteryRecordNeedsLogin() {
		LotteryActivity lottery = launch(LotteryActivity.class, page(LotteryActivity.class, "file:///android_asset/l.html", "抽奖"));
		// Without a login "记录" opens LoginActivity; once logged in it calls goRecord on the page
		// instead and starts nothing, so next() is null.
		click(lottery, "记录");
		assertEquals(LoginActivity.class.getName(), next(lottery).getComponent().getClassName());
		BridgeTest.logIn("1001");
		click(lottery, "记录");
		assertEquals("javascript:goRecord();", lastUrl(lottery.getWebView()));
		assertNull(next(lottery));
	}
}
