/*
 * Wraps the private "config" SharedPreferences for string settings, and adds an image download
 * cache and a mask-based bitmap composer.
 */
package com.telroria.ttmy.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 应用配置(uid, username, redPoint, isInternet ...), 保存在 SharedPreferences 中
 */
public class Config {
	private Context context;
	private SharedPreferences preferences;

	public Config(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public void setConfig(String item, String value) {
		// commit writes synchronously, so another Config that reads right after sees the value.
		preferences.edit().putString(item, value).commit();
	}

	public String getConfig(String item) {
		// Missing keys read as the empty string, never null.
		return preferences.getString(item, "");
	}

	/**
	 * 在线图片只下载一次到缓存, 返回本地文件的 URI; 下载失败时返回原 URL
	 */
	public String getHttpImg(String imageUrl) {
		// The cache name is the URL's hash code in hex (hash 255 gives img_ff), so later calls for
		// the same URL find the file and skip the network.
		File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(imageUrl.hashCode()));
		if (!file.exists()) {
			try {
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(imageUrl));
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return imageUrl;
				}
				// The body goes to a .part file that is renamed only when complete, so an
				// interrupted download never leaves a file the exists check would accept.
				File part = new File(file.getPath() + ".part");
				FileOutputStream out = new FileOutputStream(part);
				response.getEntity().writeTo(out);
				out.close();
				part.renameTo(file);
			} catch (IOException | IllegalArgumentException e) {
				e.printStackTrace();
				return imageUrl;
			}
		}
		return Uri.fromFile(file).toString();
	}

	/**
	 * 按模板裁剪图片: 图片缩放为 w*h, 只保留模板不透明的部分
	 */
	public Bitmap getBmpFromModel(Bitmap mould, Bitmap pic, float w, float h) {
		// Both bitmaps are stretched to w by h, truncated to whole pixels. SRC_IN then keeps the
		// picture only where the mould, drawn first, has alpha.
		Bitmap output = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		RectF rect = new RectF(0, 0, w, h);
		canvas.drawBitmap(mould, null, rect, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(pic, null, rect, paint);
		return output;
	}
}
