/*
 * Bridges JavaScript running in a WebView to native Android. Each @JavascriptInterface method
 * either opens an activity with an asset-relative page URL, reads or writes Config values, or
 * starts work whose result goes back to the page. Asynchronous text results pass through
 * callbackData to mHandler, which calls a named JS function with the data as a quoted string.
 * Image methods download a base picture and one picture pair per mould, scale each to the
 * requested size and draw them onto one canvas; generatePic saves that canvas as a PNG, and
 * collectPic uploads the file while sharePic shares it. The two-argument constructor leaves
 * mActivity and splashView null, so methods that use them need the four-argument constructor.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.telroria.jiazhuangguajia_jzzs.CommonActivity;
import com.telroria.jiazhuangguajia_jzzs.CompareActivity;
import com.telroria.jiazhuangguajia_jzzs.DiyActivity;
import com.telroria.jiazhuangguajia_jzzs.DiyRoomsActivity;
import com.telroria.jiazhuangguajia_jzzs.GroupChatActivity;
import com.telroria.jiazhuangguajia_jzzs.HeaderPicActivity;
import com.telroria.jiazhuangguajia_jzzs.HouseActivity;
import com.telroria.jiazhuangguajia_jzzs.LoginActivity;
import com.telroria.jiazhuangguajia_jzzs.LotteryActivity;
import com.telroria.jiazhuangguajia_jzzs.MainActivity;
import com.telroria.jiazhuangguajia_jzzs.OrderSucActivity;
import com.telroria.jiazhuangguajia_jzzs.PhoneDetailActivity;
import com.telroria.jiazhuangguajia_jzzs.PushApplication;
import com.telroria.jiazhuangguajia_jzzs.ScoreActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareADActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareArticleActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareDetailActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareLotteryActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareRegistrationActivity;
import com.telroria.jiazhuangguajia_jzzs.ShareRepairActivity;
import com.telroria.jiazhuangguajia_jzzs.SplashView;
import com.telroria.jiazhuangguajia_jzzs.WithSaveActivity;
import com.telroria.jiazhuangguajia_jzzs.WithShareActivity;
import com.telroria.jiazhuangguajia_jzzs.entity.Group;
import com.telroria.jiazhuangguajia_jzzs.entity.User;
import com.telroria.jiazhuangguajia_jzzs.http.AnsynHttpRequest;
import com.telroria.jiazhuangguajia_jzzs.http.ObserverCallBack;
import com.telroria.ttmy.model.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiForJs {
	/**
	 * Static, so it is shared by every ApiForJs instance. connectChat replaces it each time it
	 * succeeds, and openGroupChat uses whatever connectChat last stored here, so connectChat must
	 * run first.
	 */
	public static ChatUtils chatUtils;
	private static String urlHead = "file:///android_asset/";
	private Context mContext;
	public WebView webView;
	public Activity mActivity;
	public String filterFolder;
	/**
	 * ajax replaces this with a new, empty map on every call, so no form parameters are sent
	 * beyond what the URL carries.
	 */
	public Map<String, String> map;
	/**
	 * Shared by collectPic and sharePic, and dismissed later by doUploadImg.onPostExecute or
	 * mHandler2. A second call made before the first finishes overwrites the reference.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Download link taken from the version-check response. The dialog's positive button reads it
	 * later, so it holds the most recent response's value.
	 */
	private String path= "";
	private Config config;
	private SplashView splashView ;
	/**
	 * Can be called on any thread: an HTTP worker for ajax or the JS bridge thread for importJs.
	 * It only packs the data and the JS callback name into a Message for mHandler, so the WebView
	 * is touched on the handler's thread. String.valueOf turns a null argument into the text
	 * "null".
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data,String jscallback) {
			Log.i("txt data:", "result:" + data);
			Message msg = new Message();  
			msg.what=1;
			msg.obj =  new String[] { String.valueOf(data), String.valueOf(jscallback) };
			mHandler.sendMessage(msg);
		}
	};
    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that built this
     * object. JSONObject.quote wraps the text in double quotes and escapes it; for example data
     * a"b with callback f runs javascript:f("a\"b");.
     */
    private Handler mHandler = new Handler() {  
    	@Override  
        public void handleMessage(Message msg) {  
    		String[] atxt = (String[]) msg.obj;
    		String jscallback = atxt[1];
    		String txt = JSONObject.quote(atxt[0]);//转义为JS字符串
    		webView.loadUrl("javascript:"+jscallback+"("+txt+");");
    	}  
    };
	private Handler checkHandler = new Handler() {  
    	@Override  
        public void handleMessage(Message msg) {  
    		String result = (String) msg.obj;
    		String version = "";
    		try {
				JSONObject jsonObject = new JSONObject(result);
				version = jsonObject.getString("version");
				path = jsonObject.getString("path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		if(version!=null&&!"".equals(version)){
    			if(version.equals("1.0.0.0")){
    				Toast.makeText(mActivity, "当前为最新版本，无须更新", Toast.LENGTH_SHORT).show();
    			}else{
    				//弹出提示
    				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    			    builder.setTitle("系统提示") ;
    			    builder.setMessage("是否前往下载？") ;
    			    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
			                // Opens the path saved from the response. The intent first targets the
			                // stock browser component, and the next check falls back when that
			                // component is missing.
			                Intent intent = new Intent(Intent.ACTION_VIEW, 
			                        Uri.parse(path));
			                intent
			                        .setClassName("com.android.browser",
			                                "com.android.browser.BrowserActivity");
			                if (mActivity.getPackageManager().resolveActivity(intent, 0) == null) {//无系统浏览器时交给任一浏览器
			                	intent.setComponent(null);
			                }
			                mActivity.startActivity(intent);
						}
			        });
			        builder.setNegativeButton("取消", null);
			        builder.show();
    			}
    		}else{
    			Toast.makeText(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT).show();
    		}
		}
	};
	/**
	 * Handles both buttons of the existLogin dialog. Only the positive button acts: it clears uid,
	 * which isLogin treats as logged out, and isFirstLogin, then opens MainActivity and finishes
	 * the current activity.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE: // "确认"按钮退出登录
				setConfig("uid","");
				setConfig("isFirstLogin", "");
				//回到主页面
				Intent intent = new Intent();
				intent.setClass(mActivity, MainActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds a Config over the given context. mActivity and splashView stay null on this path.
	 */
	public ApiForJs(Context context, WebView wb) {
		mContext = context;
		webView = wb;
		config = new Config(context);
	}
	/**
	 * Delegates to the two-argument constructor for mContext, webView and config, then stores the
	 * activity and splash view.
	 */
	public ApiForJs(Context context, WebView wb,Activity activity,SplashView splashView) {
		this(context, wb);
		this.mActivity = activity;
		this.splashView = splashView;
	}
	
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
	@JavascriptInterface
	public void Toast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
	@JavascriptInterface
	public void Normal(String url,String title) {//原生页面跳转
		// Launched with startActivityForResult and request code 0, so the hosting activity's
		// onActivityResult receives what the opened page returns through FinishWithResult.
		Intent intent = new Intent();
		intent.setClass(mActivity, CommonActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		if(title.equals("我的卡券")){//进入我的卡券去除红点
			config.setConfig("redPoint",  "false");
		}
		mActivity.startActivityForResult(intent,0);
	}
	@JavascriptInterface
	public void NormalWithSave(String url,String title) {//原生页面跳转
		Intent intent = new Intent();
		intent.setClass(mActivity, WithSaveActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivityForResult(intent,0);
	}
	@JavascriptInterface
	public void openGroupChat(String data) {//打开群聊列表
		chatUtils.openGrouplist(data);
		}
	@JavascriptInterface
	public void connectChat(String data) {//连接聊天服务器
		String uid="";
		String nickname="";
		String imgurl="";
		String token="";
		List<Group> groups = new ArrayList<Group>();
		List<User> users = new ArrayList<User>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject personObject = jsonObject.getJSONObject("info");
			uid = personObject.getString("uid");
			nickname = personObject.getString("nickname");
			imgurl = personObject.getString("logo");
			token = personObject.getString("rongyun_token");
			//群聊
			JSONArray groupArray = jsonObject.getJSONArray("group");
			for (int i = 0; i < groupArray.length(); i++) {
				JSONObject groupObject = groupArray.getJSONObject(i);
				String id = groupObject.getString("id");
				String name = groupObject.getString("owner");
				String logo = groupObject.getString("logo");
				Group group = new Group();
				group.setGid(id);
				group.setName(name);
				group.setPortraitUri(Uri.parse(PushApplication.url+logo));
				groups.add(group);
			}
			//联系人
			JSONArray personArray = jsonObject.getJSONArray("members");
			for (int i = 0; i < personArray.length(); i++) {
				JSONObject userObject = personArray.getJSONObject(i);
				String userid = userObject.getString("uid");
				String username = userObject.getString("nickname");
				String userimg = userObject.getString("logo");
				User user = new User();
				user.setUid(userid);
				user.setNickname(username);
				user.setPortraitUri(Uri.parse(PushApplication.url+userimg));
				users.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The current user built from "info" is passed to ChatUtils together with the group and
		// member lists; the token then opens the connection.
		User user = new User();
		user.setUid(uid);
		user.setNickname(nickname);
		user.setPortraitUri(Uri.parse(PushApplication.url+imgurl));
		chatUtils = new ChatUtils(mActivity, user , groups, users);
		chatUtils.connectServer(token);
	}
	
	@JavascriptInterface
	public void houseMeasure(String url,String title) {
		Intent intent = new Intent();
		intent.setClass(mActivity, HouseActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public void showHeaderPic(String imgurl,String uid) {//原生页面跳转,点击头像是查看并可更改头像
		Intent intent = new Intent();
		intent.setClass(mActivity, HeaderPicActivity.class);
		intent.putExtra("imgurl",imgurl);
		intent.putExtra("uid",uid);
		mActivity.startActivityForResult(intent,0);
	}
	@JavascriptInterface
	public void NormalWithShare(String url,String title) {//原生页面跳转
			Intent intent = new Intent();
			intent.setClass(mActivity, WithShareActivity.class);
			intent.putExtra("url", urlHead + url);
			intent.putExtra("title", title);
			mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void Call(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public void score(String url,String title) {//原生页面跳转
		Intent intent = new Intent();
		intent.setClass(mActivity, ScoreActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public void reload(){
		mActivity.finish();
		NormalWithShare("my/collection_img.html", "我的收藏");
	}
	
	@JavascriptInterface
	public void lottery(String url,String title) {//原生抽奖界面
		Intent intent = new Intent();
		intent.setClass(mActivity, LotteryActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public String getHttpImg(String imageUrl) {//替换在线图片
		return config.getHttpImg(imageUrl);
	}
	
	@JavascriptInterface
	public void NormalForResult(String url,String title) {//原生页面跳转，跳转后可返回
		Intent intent = new Intent();
		intent.setClass(mActivity, CommonActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivityForResult(intent, 0);
	}
	@JavascriptInterface
	public void FinishWithResult(String val,String jsCallBack) {//结束页面并返回结果
		Intent intent = new Intent();
		intent.putExtra("val", val);
		intent.putExtra("jsCallBack", jsCallBack);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}
	
	@JavascriptInterface
	public void GroupChat(String url,String title) {//原生群聊跳转
		Intent intent = new Intent();
		intent.setClass(mActivity, GroupChatActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void log(String tag,String text){
		Log.i(tag,text);	
	}
	
	@JavascriptInterface
	public void StopProgress(){
		splashView.setFinished(1);	
		Log.i("stopProgress","ok");	
	}
	@JavascriptInterface
	public void StartProgress(){
		splashView.setFinished(0);	
		Log.i("stopProgress","ok");	
	}
	
	@JavascriptInterface
	public void importJs(String jsPath){
		try {
            InputStreamReader inputReader = new InputStreamReader( mActivity.getResources().getAssets().open(jsPath) ); 
            BufferedReader bufReader = new BufferedReader(inputReader);
            String Result="";
			while (true) {
			  String line = bufReader.readLine();
			  if (line == null){
				  break;
			  }
			  Result += line + "\n";
			}
			bufReader.close();
			callbackData.back(Result, "importJs");//转义为JS字符串后在UI线程交给页面
			Log.i("importJs", "ok:"+Result);
        } 
        catch(Exception e) { 
            e.printStackTrace(); 
        } 
		
	}
	
	// 做方案---------
	@JavascriptInterface
	public void diy_rooms(String url,String title) {
		// These launchers start from mContext, not mActivity, so they do not depend on the
		// four-argument constructor.
		Intent intent = new Intent();
		intent.setClass(mContext, DiyRoomsActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void diy(String url,String title) {
		Intent intent = new Intent();
		intent.setClass(mContext, DiyActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
	//--------------
	
	@JavascriptInterface
	public void compare(String url,String title) {
		Intent intent = new Intent();
		intent.setClass(mContext, CompareActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
	@JavascriptInterface
	public void back() {
		mActivity.finish();
	}
	@JavascriptInterface
	public void showFragment() {//切换Fragment
		((MainActivity) mActivity).showFragment2(2);
	}
	@JavascriptInterface
	public void finishLoad() {
	}
	@JavascriptInterface
	public void ajax(String url, String method,String jscallback) {
		Log.i("method:", "result:" + method+",url:"+url);
		if (method.equals("get")) {
			map = new HashMap<String, String>();
			AnsynHttpRequest.requestByGet(mContext,callbackData,jscallback,
					url, map, false, false);
		} else {
			map = new HashMap<String, String>();
			AnsynHttpRequest.requestByPost(mContext,callbackData,
					jscallback,url, map, false, false);
		}
	}
	
	@JavascriptInterface
	public void checkVersion() {//检查版本更新
		
		// The dialog is shown on the calling thread, and the worker thread below dismisses it on
		// every outcome.
		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage("获取数据中...");
		progressDialog.show();
		
		Thread thread = new Thread(new Runnable() { // 启动子线程获取版本信息
					@Override
					public void run() {
						// The POST has no body. On success the raw response text goes to
						// checkHandler. A ClientProtocolException only dismisses the dialog and
						// sends nothing, so no toast follows, while an IOException sends "" so the
						// user sees the network-error toast.
						String uriAPI = PushApplication.wedgt+"VersionAndroid";
						HttpPost httpPost = new HttpPost(uriAPI);
						HttpClient httpClient = new DefaultHttpClient();
						try {
							HttpResponse httpResponse = httpClient
									.execute(httpPost);
							String strResult = EntityUtils
									.toString(httpResponse.getEntity());
							Message msg = new Message();
							msg.obj = strResult;
							progressDialog.dismiss();
							Log.i("", strResult);
							checkHandler.sendMessage(msg);
						} catch (ClientProtocolException e) {
							progressDialog.dismiss();
							e.printStackTrace();
						} catch (IOException e) {
							progressDialog.dismiss();
							checkHandler.obtainMessage(0, "").sendToTarget();
							e.printStackTrace();
						}
					}
				});
		thread.start();
		
	}
	
	@JavascriptInterface
	public void setConfig(String item,String value) {
		config.setConfig(item,value);
	}
	@JavascriptInterface
	public  String getConfig(String item) {//获取配置
		return config.getConfig(item);
	}
	
	@JavascriptInterface
	public void existLogin() {//退出登录
		// setButton and setButton2 fill the positive and negative slots, and both buttons route to
		// listener, which tells them apart by the which value.
		AlertDialog isExit = new AlertDialog.Builder(mContext).create();
		isExit.setTitle("系统提示");
	    isExit.setMessage("确定退出？");
	    isExit.setButton("确定", listener); 
	    isExit.setButton2("取消", listener);
		isExit.show();
		
	}
	
	@JavascriptInterface
	public  void makeCall(String number) {//打电话
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public  void shareOrder(String imgurl,String content,String goodid) {//分享订单
		// Example: goodid 42 gives PushApplication.url +
		// "/Uploads/Goods/html/product.html?id=42&cid=0". The id is concatenated without encoding.
		String targeturl = PushApplication.url+"/Uploads/Goods/html/product.html";
		targeturl += "?id="+goodid;
		targeturl += "&cid=0";
		Intent intent = new Intent();
		intent.putExtra("imageURL", imgurl);
		intent.putExtra("text", content);
		intent.putExtra("targetUrl", targeturl);
		intent.putExtra("title", "shareOrder");
		intent.setClass(mActivity, ShareRegistrationActivity.class);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public  void shareAd(String url,String title) {//分享广告
		Intent intent = new Intent();
		intent.setClass(mActivity, ShareADActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public  void shareLottery(String url,String title) {//分享抽奖
		Intent intent = new Intent();
		intent.setClass(mActivity, ShareLotteryActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public  void shareRepair(String url,String title) {//分享售后
		Intent intent = new Intent();
		intent.setClass(mActivity, ShareRepairActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public  void shareArticle(String url,String title) {//分享文章
		Intent intent = new Intent();
		intent.setClass(mActivity, ShareArticleActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	 public void shareDetail(String url,String title) {//原生分享
		Intent intent = new Intent();
		intent.setClass(mActivity, ShareDetailActivity.class);
		intent.putExtra("url", urlHead + url);
		intent.putExtra("title", title);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void collectPic(String workstr,int imgWidth,int imgHeight) {//收藏
		if(isLogin()){
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage("图片生成中...");
			mProgressDialog.show();
			String picStr = generatePic(workstr,imgWidth,imgHeight);
			new doUploadImg().execute(picStr);
		}
	}
	
	/**
	 * Uploads the saved PNG as "imgfile", with the stored uid as a form field. doInBackground
	 * returns 1 on success and null on IOException, and onPostExecute picks the toast text from
	 * that value.
	 */
	class doUploadImg extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
				String fileName = params[0];
				File file = new File(fileName);// 初始化文件
				String uid = config.getConfig("uid");
				Map<String, File> files = new HashMap<String, File>();
				files.put("imgfile", file);
				Map<String, String> uids = new HashMap<String, String>();
				uids.put("uid", uid);
				try {
					HttpUtils.uploadFileAndParams(PushApplication.wedgt+"saveDiy",
							uids, files);
					return 1;
					} catch (IOException e) {
						e.printStackTrace();
					}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The refreshIcon broadcast and the dialog dismissal happen whether the upload
			// succeeded or failed.
			Intent intent = new Intent();
			intent.setAction("action.refreshIcon");
			mActivity.sendBroadcast(intent);
			mProgressDialog.dismiss();
			Toast.makeText(mActivity, result != null ? "收藏成功" : "收藏失败", Toast.LENGTH_SHORT).show();
		}

	}
	
	@JavascriptInterface
	public void refreshWeb() {//刷新
		// Sends the same refreshIcon broadcast that doUploadImg sends after an upload.
		Intent intent = new Intent();
		intent.setAction("action.refreshIcon");
		mActivity.sendBroadcast(intent);
	}
	@JavascriptInterface
	 public  boolean isLogin() {//是否登录
		boolean result=false;
		String uid = getConfig("uid");
		if(uid!=null&&!"".equals(uid)){
			result=true;
		}else{
			Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.putExtra("finish", "finish");
			mActivity.startActivity(intent);
		}
		return result;
	}
	@JavascriptInterface
	 public  void openLogin() {//登录
			Intent intent = new Intent();
			intent.setClass(mActivity, LoginActivity.class);
			intent.putExtra("finish", "finish");
			mActivity.startActivityForResult(intent,0);
	}
	
	@JavascriptInterface
	 public  void refreshCollect() {//通知重新加载收藏
		
		Intent intent = new Intent();
		intent.setAction("action.refreshCollect");
		mActivity.sendBroadcast(intent);
	}
	@JavascriptInterface
	public void orderSuccess(String data){//订单完成判断跳转
		//解析
		String orderid = null;
		String tag = null;
		String prices= null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			orderid = jsonObject.getString("orderid");
			tag = jsonObject.getString("tag");
			prices = jsonObject.getString("prices");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("orderid", orderid);
		intent.putExtra("tag", tag);
		intent.putExtra("prices",prices);
		intent.setClass(mActivity, OrderSucActivity.class);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void orderSuccessBack(String data){//有返回键的订单完成判断跳转
		//解析
		String orderid = null;
		String tag = null;
		String prices= null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			orderid = jsonObject.getString("orderid");
			tag = jsonObject.getString("tag");
			prices = jsonObject.getString("prices");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("orderid", orderid);
		intent.putExtra("tag", tag);
		intent.putExtra("prices",prices);
		intent.putExtra("back", "back");
		intent.setClass(mActivity, OrderSucActivity.class);
		mActivity.startActivityForResult(intent, 0);
	}
	
	@JavascriptInterface
	public void sharePic(final String workstr,final int imgWidth,final int imgHeight) {//分享图片
		if(isLogin()){
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage("图片生成中...");
			mProgressDialog.show();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					String bitmap = generatePic(workstr,imgWidth,imgHeight);
					Message msg = new Message();  
					msg.obj =  bitmap;
					mHandler2.sendMessage(msg);
				}
			});
			thread.start();
		}
	}

	@JavascriptInterface
	public void share() {//分享
		Intent intent = new Intent();
		intent.putExtra("text", "我家装修现场");
		intent.putExtra("title", "share()");
		intent.setClass(mActivity, ShareRegistrationActivity.class);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public void enlargePic(String imgurl) {//放大图片
		Log.e("data", imgurl);
		Intent intent = new Intent();
		intent.putExtra("imageurl", imgurl);
		intent.setClass(mActivity, PhoneDetailActivity.class);
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void shareRegistration(String content) {//开房间分享
		Intent intent = new Intent();
		intent.putExtra("text", "AMOUNT_ROOM_TEXT");
		intent.putExtra("title", "AMOUNT_ROOM_TITLE");
		intent.setClass(mActivity, ShareRegistrationActivity.class);
		mActivity.startActivity(intent);
	}
	@JavascriptInterface
	public void shareLottery(String content) {//抽奖分享
		Intent intent = new Intent();
		intent.putExtra("text", "LOTTERY_TEXt");
		intent.putExtra("title", "LOTTERY_TITLE");
		intent.setClass(mActivity, ShareRegistrationActivity.class);
		mActivity.startActivity(intent);
	}
	
	
	
	
//	------------------------------------------------------------生成bitmap代码
	public Bitmap generateBitmap(String workstr,int imgWidth,int imgHeight){
		
		Bitmap output = null;
		try {
			JSONObject work = new JSONObject(workstr);
			JSONObject page = work.getJSONArray("pages").getJSONObject(0);
			JSONArray moulds;

			output = Bitmap.createBitmap(imgWidth,imgHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// 绘制底图
			String ImgPath = page.getJSONObject("base_image").getString("url");
			ImgPath = PushApplication.url + ImgPath;
			Bitmap btbase = getImgFromRemote(ImgPath,imgWidth,imgHeight);
			if (btbase == null) {//图片下载失败
				return null;
			}
			canvas.drawBitmap(btbase, 0, 0, paint);
			// 绘制模板
			moulds = page.getJSONArray("moulds");
			// 绘制图片
			for (int i = 0; i < moulds.length(); i++) {
				JSONObject mould = moulds.getJSONObject(i);
				String ImgPath1 = mould.getString("photo");
				ImgPath1 = PushApplication.url + ImgPath1;
				String mouldPic = mould.getString("mouldPic");
				mouldPic = PushApplication.url + mouldPic; 
				
				Bitmap btMould = getImgFromRemote(mouldPic, imgWidth, imgHeight);
				Bitmap btPic = getImgFromRemote(ImgPath1, imgWidth, imgHeight);
				if (btMould == null || btPic == null) {
					return null;
				}
				// Each mould's frame picture and photo, both already scaled to imgWidth×imgHeight,
				// are combined by Config into one layer, which is drawn at the origin.
				Bitmap rebitmap = config.getBmpFromModel(btMould, btPic, 1.0f*imgWidth, 1.0f*imgHeight);
				
				canvas.drawBitmap(rebitmap, 0, 0, paint);
			
				}
			
			return output;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return output;
	}
	
//	------------------------------------------------------保存bitmap代码
	@JavascriptInterface
	public String generatePic(String workstr,int imgWidth,int imgHeight) {
		String sReturn = "";
		
		try {
			JSONObject work = new JSONObject(workstr);
			JSONObject page = work.getJSONArray("pages").getJSONObject(0);
			JSONArray moulds;
		
		Bitmap output = Bitmap.createBitmap(imgWidth,imgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// 绘制底图
		String ImgPath = page.getJSONObject("base_image").getString("url");
		ImgPath = PushApplication.url + ImgPath;
		Bitmap btbase = getImgFromRemote(ImgPath,imgWidth,imgHeight);
		if (btbase == null) {//图片下载失败
			return sReturn;
		}
		canvas.drawBitmap(btbase, 0, 0, paint);
		// 绘制模板
		moulds = page.getJSONArray("moulds");
		// 绘制图片
		for (int i = 0; i < moulds.length(); i++) {
			JSONObject mould = moulds.getJSONObject(i);
			String ImgPath1 = mould.getString("photo");
			ImgPath1 = PushApplication.url + ImgPath1;
			String mouldPic = mould.getString("mouldPic");
			mouldPic = PushApplication.url + mouldPic; 
			
			Bitmap btMould = getImgFromRemote(mouldPic, imgWidth, imgHeight);
			Bitmap btPic = getImgFromRemote(ImgPath1, imgWidth, imgHeight);
			if (btMould == null || btPic == null) {
				return sReturn;
			}
			Bitmap rebitmap = config.getBmpFromModel(btMould, btPic, 1.0f*imgWidth, 1.0f*imgHeight);
			
			canvas.drawBitmap(rebitmap, 0, 0, paint);
		
			}
		
		 String fileName = String.valueOf(System.currentTimeMillis())
		 +".png";
		 File appDir = new
		 File(Environment.getExternalStorageDirectory().getAbsolutePath()
		 , "ezgj");
		 if (!appDir.exists()) {
		 appDir.mkdir();
		 }
		 //图片保存路径
		  sReturn =  appDir + File.separator + fileName;
		 File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			output.compress(Bitmap.CompressFormat.PNG,100, fos);
			Uri localUri = Uri.fromFile(file);
			Intent localIntent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
					localUri);
			mActivity.sendBroadcast(localIntent);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (output != null &&!output.isRecycled()){
				output.recycle();
                System.gc();
             }
		}
			} catch (JSONException e) {
				e.printStackTrace();
		}
		return sReturn;	
	}
	/**
	 * Field-initialised, so it is bound to the thread that constructed this object. It receives
	 * the path posted by sharePic's worker thread and passes it to the share screen as the
	 * "bitmap" extra.
	 */
	private Handler mHandler2 = new Handler() {  
    	@Override  
    	public void handleMessage(Message msg) {  
    		mProgressDialog.dismiss();
    		String bitmap = (String)msg.obj;
    		Intent intent = new Intent();
    		intent.putExtra("bitmap", bitmap);
    		intent.putExtra("title", "ApiForJs.handler2");
    		intent.setClass(mActivity, ShareRegistrationActivity.class);
    		mActivity.startActivity(intent);
    	}  
    };
	/**
	 * Makes a new HttpClient per call and shuts its connection manager down in finally. Only a 200
	 * response is decoded, and any other status or an IOException returns null, which the generate
	 * methods treat as a failed download. The result is then stretched to page_w×page_h.
	 */
	public  Bitmap getImgFromRemote(String imageUrl,int page_w,int page_h){//网络加载图片
		Log.i("data", "读取网络图片:" + imageUrl);
		Bitmap bitmap = null;  
        HttpGet httpRequest = new HttpGet(imageUrl); //根据HTTP请求构造一个GetMethod对象 
        HttpClient httpclient = new DefaultHttpClient(); 
			try {  
				org.apache.http.HttpResponse httpResponse = httpclient.execute(httpRequest); 
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
                    HttpEntity httpEntity = httpResponse.getEntity();  
                    InputStream is = httpEntity.getContent();  
                    byte[] data = getBytes(is);
                    BitmapFactory.Options options = new BitmapFactory.Options();
        		    // The bounds-only decode fills options.outWidth and outHeight without
        		    // allocating pixels; the second decode then produces the full bitmap.
        		    options.inJustDecodeBounds = true;
        		    BitmapFactory.decodeByteArray(data, 0, data.length, options); 
        			options.inJustDecodeBounds = false; 
        			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length); 
        			//根据缩放比例处理位图
        			bitmap = makeBitmap(bitmap,options,page_w,page_h);
                    is.close();  
                }
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return bitmap;
	}
	
	/**
	 * Scales each axis independently, so the aspect ratio is not kept; for example 500×250 scaled
	 * to 1000×1000 uses factors 2.0 and 4.0. The options argument is not read here.
	 */
	public  Bitmap makeBitmap(Bitmap bitmap, BitmapFactory.Options options,int reqWidth, int reqHeight){
		int bitmapWidth = bitmap.getWidth();
	    int bitmapHeight = bitmap.getHeight();
	      // 计算出真实宽高和目标宽高的缩放比例
	      float scaleWidth=((float)reqWidth) / bitmapWidth;
	      float scaleHeight=((float)reqHeight) / bitmapHeight;
	       // 缩放图片动作
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth,scaleHeight);  
	    bitmap =  Bitmap.createBitmap(bitmap,0,0,bitmapWidth,bitmapHeight,matrix,false);  
	    return bitmap	;
	}
	
	/**
	 * Copies the whole stream into memory in chunks of up to 1024 bytes until read returns -1. It
	 * does not close the input stream; getImgFromRemote closes it.
	 */
	public static byte[] getBytes(InputStream is) throws IOException  

    {  

        int len;  

        int size=1024;  

        byte[] buf;  

        ByteArrayOutputStream bos=new ByteArrayOutputStream();  
        buf=new byte[size];  
        while ((len=is.read(buf, 0, size)) != -1)
            bos.write(buf, 0, len);  
        bos.close();
        buf=bos.toByteArray();  

        return buf;  
   }  

}
