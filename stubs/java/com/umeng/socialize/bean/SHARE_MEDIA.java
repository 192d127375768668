/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA: a plain stand-in, the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
