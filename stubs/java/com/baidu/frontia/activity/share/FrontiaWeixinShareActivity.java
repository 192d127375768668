/*
 * Stand-in for the Baidu Frontia SDK's FrontiaWeixinShareActivity (WeChat's answer to a share): a
 * plain stand-in. No WeChat app answers, so handleIntent finds nothing to pass on and the
 * activity closes.
 */
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/** Whether the intent carried WeChat's answer; without WeChat it never does. */
	protected boolean handleIntent() {
		return getIntent() != null && getIntent().hasExtra("_wxapi_command_type");
	}
}
