package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the share SDK's ShareAction. The share targets are other apps, so share() hands the
 * title, text, target URL and image to the chosen platform's app as an ACTION_SEND intent and
 * reports the outcome to the callback.
 */
public class ShareAction {
	private final Activity activity;
	private String title, text, targetUrl;
	private UMImage media;
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(platform.packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, targetUrl == null ? text : text + " " + targetUrl);
		if (media != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, media.uri);
		} else {
			intent.setType("text/plain");
		}
		try {
			activity.startActivity(intent);
			// onResult fires as soon as the other app opens, before anything is shared, and
			// onCancel never fires, whereas the real SDK reports the share's own outcome.
			callback.onResult(platform);
		} catch (ActivityNotFoundException e) {
			callback.onError(platform, e);
		}
	}
}
