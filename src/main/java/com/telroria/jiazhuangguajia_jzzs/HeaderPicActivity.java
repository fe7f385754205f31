/*
 * Shows the current portrait from the "imgurl" extra and lets the user replace it with a gallery
 * image or a camera photo. onActivityResult writes either result to one PNG file in the cache
 * directory. doUploadHeader then posts that file with the "uid" extra to the backend's saveLogo
 * endpoint on a background thread. Any response ends the screen with result code 2 so the opener
 * can refresh; a failure shows a toast and the screen stays open.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.jiazhuangguajia_jzzs.utils.HttpUtils;
import com.telroria.ttmy.model.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/***
 * 查看头像, 从相册选择或拍照更换头像
 */
public class HeaderPicActivity extends Activity implements View.OnClickListener {
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CAMERA = 2;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headerpic);
		findViewById(R.id.btn_pic).setOnClickListener(this);
		findViewById(R.id.btn_photo).setOnClickListener(this);
		uid = getIntent().getStringExtra("uid");
		// The loader is shared with PhoneDetailActivity; it fetches and caches the image through
		// Config before decoding it.
		new PhoneDetailActivity.ShowImg((ImageView) findViewById(R.id.iv_head), new Config(this))
				.execute(getIntent().getStringExtra("imgurl"));
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pic:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK);
			break;
		case R.id.btn_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera gives no data, so nothing is written or uploaded.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The same file name is reused, so each new choice overwrites the previous one before the
		// upload.
		File file = new File(getCacheDir(), "header.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// A gallery pick is copied byte for byte and keeps its own format despite the .png
			// name. A camera result arrives as the Bitmap in the "data" extra and is encoded as
			// PNG, where the quality value has no effect.
			if (requestCode == REQUEST_PICK) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				out.write(ApiForJs.getBytes(in));
				in.close();
			} else {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		new doUploadHeader().execute(file);
	}

	class doUploadHeader extends AsyncTask<File, Void, String> {
		@Override
		protected String doInBackground(File... params) {
			Map<String, String> uids = new HashMap<String, String>();
			uids.put("uid", uid);
			Map<String, File> files = new HashMap<String, File>();
			files.put("imgfile", params[0]);
			try {
				return HttpUtils.uploadFileAndParams(PushApplication.wedgt + "saveLogo", uids, files);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(HeaderPicActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				return;
			}
			setResult(2);
			finish();
		}
	}
}
