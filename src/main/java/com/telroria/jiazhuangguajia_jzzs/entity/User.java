/*
 * Serializable user record; the portrait is stored as a string and converted to and from Uri in
 * the accessors, with null passing through both ways.
 */
package com.telroria.jiazhuangguajia_jzzs.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * Plain user record; uid, nickname and portrait Uri feed the user info lookup in ChatUtils.
 */
public class User implements Serializable {

	private String uid;
	private String nickname;
	private String portraitUri;// Uri 不可序列化, 以字符串保存

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Each call parses a new Uri from the stored string.
	 */
	public Uri getPortraitUri() {
		return portraitUri == null ? null : Uri.parse(portraitUri);
	}

	public void setPortraitUri(Uri portraitUri) {
		this.portraitUri = portraitUri == null ? null : portraitUri.toString();
	}
}
