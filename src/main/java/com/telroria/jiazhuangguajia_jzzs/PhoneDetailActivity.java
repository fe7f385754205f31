/*
 * Shows the image named by the "imageurl" extra full screen on black and closes on a tap; ShowImg
 * does the loading for this screen and for others.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telroria.ttmy.model.Config;

/***
 * 放大查看图片, 点击关闭
 */
public class PhoneDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(Color.BLACK);
		setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new ShowImg(imageView, new Config(this)).execute(getIntent().getStringExtra("imageurl"));
	}

	/**
	 * 后台通过 Config.getHttpImg 取得图片后显示
	 */
	static class ShowImg extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private Config config;

		ShowImg(ImageView imageView, Config config) {
			this.imageView = imageView;
			this.config = config;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// getHttpImg returns a file URI once the picture is cached. If the download fails it
			// returns the online URL, whose path names no local file, so decodeFile yields null.
			return BitmapFactory.decodeFile(Uri.parse(config.getHttpImg(params[0])).getPath());
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null bitmap leaves the view as it was.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
