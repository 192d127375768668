/*
 * Activity that does nothing beyond the base creation and sets no layout of its own.
 */
package com.obnofen.device;

import android.os.Bundle;

public class MyDoctorListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
