/*
 * Stand-in for the Umeng share SDK's UMShareAPI: a plain stand-in for third-party sign-in. There
 * is no platform to sign in with, so doOauthVerify always answers onCancel: not signed in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	/** The action code of a sign-in (authorize) request. */
	private static final int ACTION_AUTHORIZE = 0;

	private UMShareAPI() {
	}

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener != null) {
			listener.onCancel(platform, ACTION_AUTHORIZE);
		}
	}
}
