/*
 * Stand-in for the Baidu Frontia SDK's FrontiaSocialShareContent: a plain stand-in holding what is
 * to be shared.
 */
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {
	private String title;
	private String content;
	private String linkUrl;
	private Uri imageUri;
	private int wxMediaObjectType;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	/** 1: text, 2: image. */
	public void setWXMediaObjectType(int type) {
		wxMediaObjectType = type;
	}

	public String getTitle() {
		return title;
	}
}
