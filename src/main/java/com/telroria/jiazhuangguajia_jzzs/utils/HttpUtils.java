/*
 * Blocking HTTP POST helpers built on Apache HttpClient, one for URL-encoded forms and one for
 * multipart uploads; on Android they must run off the UI thread.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * 以 encode 编码提交表单 POST, 返回响应内容; 失败时返回 ""
	 */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			// An unsupported encode name throws UnsupportedEncodingException, which is an
			// IOException, so it also ends in the "" result.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, encode));
			// encode also decodes the response when the server names no charset.
			return EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity(), encode);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * multipart/form-data 上传: 字段和文件(以 key 为名), 返回响应内容
	 */
	public static String uploadFileAndParams(String url, Map<String, String> params, Map<String, File> files)
			throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Text fields are sent as UTF-8 plain text. Files go as binary parts named by their
			// map key, with the file's own name as filename.
			builder.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", "UTF-8"));
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			builder.addBinaryBody(entry.getKey(), entry.getValue());
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(builder.build());
		// IOExceptions reach the caller here, whereas submitPostData returns "" instead.
		return EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity(), "UTF-8");
	}
}
