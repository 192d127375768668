/*
 * Stand-in for the Umeng share SDK's WXCallbackActivity (WeChat's answer to a share or sign-in): a
 * plain stand-in. No WeChat app answers, so the activity has nothing to pass on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
