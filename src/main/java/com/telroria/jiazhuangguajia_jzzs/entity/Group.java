/*
 * Serializable holder for a group's id, name and portrait image; the getter and setter convert the
 * portrait between Uri and its string form, and null passes through unchanged both ways.
 */
package com.telroria.jiazhuangguajia_jzzs.entity;

import android.net.Uri;

import java.io.Serializable;

public class Group implements Serializable {

	private String gid;
	private String portraitUri;// Uri 不可序列化, 以字符串保存
	private String name;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public Uri getPortraitUri() {
		return portraitUri == null ? null : Uri.parse(portraitUri);
	}

	public void setPortraitUri(Uri portraitUri) {
		this.portraitUri = portraitUri == null ? null : portraitUri.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
