package com.telroria.jiazhuangguajia_jzzs.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * Plain group record; gid, name and portrait Uri feed the group info lookup in ChatUtils.
 */
public class Group implements Serializable {

	private String gid;
	private Uri portraiuUri;
	private String name;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public Uri getPortraiuUri() {
		return portraiuUri;
	}

	public void setPortraiuUri(Uri portraiuUri) {
		this.portraiuUri = portraiuUri;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
