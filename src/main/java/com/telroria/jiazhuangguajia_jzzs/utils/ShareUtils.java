/*
 * Wraps a UMeng ShareAction built once with a title, text, target URL and image, then sends it to
 * one platform per share method. shareSMS instead opens the system share chooser with plain text.
 * The no-argument constructor leaves the action null, so only the five-argument constructor may be
 * followed by setListener or a platform method. setListener returns this for chaining.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telroria.jiazhuangguajia_jzzs.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {

	/**
	 * Key names for share fields; this class does not read them itself.
	 */
	public final static String TITLE = "title";
	public final static String TEXT = "text";
	public final static String IMAGE_URL = "imageURL";
	public final static String TARGET_URL = "targetUrl";

	private ShareAction shareAction;

	public ShareUtils() {
	}

	public ShareUtils(Activity activity, String title, String text,
			String imageURL, String targetUrl) {
		Log.d("jgm", title);
		shareAction = new ShareAction(activity);
		shareAction.withTitle(title).withText(text).withTargetUrl(targetUrl);
		UMImage umImage;
		// With no image URL the app logo drawable is shared instead, so every share carries an
		// image.
		if (imageURL != null) {
			umImage = new UMImage(activity, imageURL);
		} else {

			umImage = new UMImage(activity, R.drawable.applogo);
		}

		shareAction.withMedia(umImage);
	}

	public ShareUtils setListener(UMShareListener listener) {
		// A null listener is replaced by one that ignores all results, so the action always gets a
		// callback.
		if (listener == null) {
			listener = new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA share_media) {
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {

				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
				}
			};
		}
		shareAction.setCallback(listener);
		return this;
	}

	public void shareWX() {
		// Each platform method reuses the same action and sets its platform just before sharing,
		// so one instance can share to several platforms in turn.
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
	}

	public void shareWXCircle() {
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
	}

	public void shareQQ() {
		shareAction.setPlatform(SHARE_MEDIA.QQ).share();
	}

	public void shareQZONE() {
		shareAction.setPlatform(SHARE_MEDIA.QZONE).share();

	}

	public void shareSINA() {
		shareAction.setPlatform(SHARE_MEDIA.SINA).share();
	}

	public void shareTENCENT() {
		shareAction.setPlatform(SHARE_MEDIA.TENCENT).share();
	}

	public void shareSMS(Context context, String content, String targetURL) {
		// The text is the content, a space, the URL, and the app name in parentheses: content "Hi"
		// and URL "u" give "Hi u " followed by the name in parentheses; a null argument appears as
		// the word null.
		String textContent = content + " " + targetURL + " ("
				+ context.getResources().getString(R.string.app_name) + ")";
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, textContent);
		shareIntent.setType("text/plain");
		// The chooser shows its picker with this title on every share instead of reusing a default
		// app.
		context.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}
}
