/*
 * Activity that only runs the base class onCreate and sets no layout of its own.
 */
package com.obnofen.device;

import android.os.Bundle;

public class MyMerchantActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
