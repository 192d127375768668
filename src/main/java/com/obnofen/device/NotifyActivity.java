/*
 * Opens the notification list after a login check, then finishes so this screen is removed from
 * the back stack.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;

public class NotifyActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		biz.checkLogin(111);
	}

	@Override
	public void logined(int type) {
		super.logined(type);
		Intent intent = new Intent(this, NotificationActivity.class);
		startActivity(intent);
		finish();
	}
}
