/*
 * Stand-in for the Umeng share SDK's WBShareCallBackActivity (Sina Weibo's answer to a share): a
 * plain stand-in. No Weibo app answers, so the activity has nothing to pass on and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
