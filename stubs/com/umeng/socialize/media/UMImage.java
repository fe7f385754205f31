package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the share SDK's image: an online URL, a local file or a resource, as a Uri.
 */
public class UMImage {
	public final Uri uri;

	public UMImage(Context context, String image) {
		uri = image.startsWith("http") ? Uri.parse(image) : Uri.fromFile(new File(image));
	}

	public UMImage(Context context, int resId) {
		uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
	}
}
