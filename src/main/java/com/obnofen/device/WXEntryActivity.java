/*
 * A Frontia Weixin share activity whose handleIntent returns the superclass result unchanged.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

@SuppressLint("Registered")
public class WXEntryActivity extends FrontiaWeixinShareActivity {

	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}
}
