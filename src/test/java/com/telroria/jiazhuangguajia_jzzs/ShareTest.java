/*
 * Checks the share sheet, ShareRegistrationActivity, as bridge calls open it: every platform
 * control sends an ACTION_SEND intent aimed at that platform's package, carrying text, a link or
 * an image. shareRegistration and shareLottery make the sheet fetch its subject and text from the
 * backend's share.json, so their controls only work once that copy has arrived. sharePic first
 * renders a picture and only then opens the sheet with the file to share.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

public class ShareTest extends AppCase {

	/** Opens the share sheet that the bridge call started from a page. */
	private static ShareRegistrationActivity sheet(Intent opened) {
		assertEquals(ShareRegistrationActivity.class.getName(), opened.getComponent().getClassName());
		return launch(ShareRegistrationActivity.class, opened);
	}

	@Test
	public void eachControlSharesTheContent() {
		CommonActivity screen = common();
		api(screen).share();
		ShareRegistrationActivity sheet = sheet(next(screen));
		// Each control label is paired with the package its intent must target; two labels map to
		// the same package.
		String[][] targets = { { "微信", "com.tencent.mm" }, { "朋友圈", "com.tencent.mm" }, { "QQ", "com.tencent.mobileqq" },
				{ "QQ空间", "com.qzone" }, { "新浪微博", "com.sina.weibo" }, { "腾讯微博", "com.tencent.WBlog" } };
		for (String[] target : targets) {
			click(sheet, target[0]);
			Intent sent = next(sheet);
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(target[1], sent.getPackage());
			// share() with no arguments sends the same fixed text from every control.
			assertEquals("我家装修现场", sent.getStringExtra(Intent.EXTRA_TEXT));
		}
		click(sheet, "取消");
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void shareOrderSendsProductPageBySms() {
		CommonActivity screen = common();
		api(screen).shareOrder("http://img/1.png", "好沙发", "7");
		ShareRegistrationActivity sheet = sheet(next(screen));
		click(sheet, "短信");
		Intent chooser = next(sheet);
		// The SMS control wraps its send intent in a chooser, so the intent to check is the
		// chooser's EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		// The text is the product name, the product page url built from id 7 with cid=0, and the
		// app name in brackets.
		assertEquals("好沙发 " + PushApplication.url + "/Uploads/Goods/html/product.html?id=7&cid=0 (家装管家)",
				sms.getStringExtra(Intent.EXTRA_TEXT));
		click(sheet, "QQ");
		// The other controls attach the image url given to shareOrder as EXTRA_STREAM.
		assertEquals(Uri.parse("http://img/1.png"), next(sheet).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Clicks a platform control once the sheet has the copy from the backend. */
	private static Intent shareOnceLoaded(ShareRegistrationActivity sheet, String control) {
		// A click before the copy arrives throws IllegalStateException; the wait retries until a
		// click goes through, so the sent intent is only read after a successful click.
		waitFor(() -> {
			try {
				click(sheet, control);
				return true;
			} catch (IllegalStateException copyNotLoadedYet) {
				return false;
			}
		});
		return next(sheet);
	}

	@Test
	public void keyedShareUsesBackendCopy() throws Exception {
		// Reads the file the backend serves, so the expectations follow whatever share.json holds.
		JSONObject copy = new JSONObject(new String(BridgeTest.served("/share.json"), "UTF-8"));
		CommonActivity screen = common();
		// Each call picks its own pair of keys from the copy: shareRegistration the amount_room
		// ones, shareLottery the lottery ones.
		api(screen).shareRegistration("");
		ShareRegistrationActivity sheet = sheet(next(screen));
		Intent sent = shareOnceLoaded(sheet, "新浪微博");
		assertEquals(copy.getString("amount_room_title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(copy.getString("amount_room_text"), sent.getStringExtra(Intent.EXTRA_TEXT));

		api(screen).shareLottery("");
		ShareRegistrationActivity lottery = sheet(next(screen));
		sent = shareOnceLoaded(lottery, "微信");
		assertEquals(copy.getString("lottery_title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(copy.getString("lottery_text"), sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharePicSharesGeneratedPicture() {
		BridgeTest.logIn("1001");
		CommonActivity screen = common();
		api(screen).sharePic(BridgeTest.WORK, 8, 8);
		// sharePic renders the picture before the sheet opens, so the opening intent is polled
		// for; the one-element array lets the lambda hand it out.
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = next(screen)) != null);
		ShareRegistrationActivity sheet = sheet(opened[0]);
		click(sheet, "QQ空间");
		Uri image = next(sheet).getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared Uri must point at an existing PNG file on disk.
		assertTrue(new File(image.getPath()).isFile());
		assertTrue(image.getPath().endsWith(".png"));
	}
}
