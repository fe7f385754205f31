package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms, each with the package of the app that receives it.
 */
public enum SHARE_MEDIA {
	/**
	 * Only six platforms here, where the real enum lists many more.
	 */
	WEIXIN("com.tencent.mm"),
	WEIXIN_CIRCLE("com.tencent.mm"),
	QQ("com.tencent.mobileqq"),
	QZONE("com.qzone"),
	SINA("com.sina.weibo"),
	TENCENT("com.tencent.WBlog");

	public final String packageName;

	SHARE_MEDIA(String packageName) {
		this.packageName = packageName;
	}
}
