/*
 * Share screen whose tip text joins the "orderName" extra with share_tip1. Tapping share_paper
 * swaps share_layout for get_share_layout, and quick_get only shows a success toast.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.UI;

public class ShareActivity extends BaseActivity {
	private ListView classList;
	private ClassPlanAdapter classPlanAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		setHeaderTitle(com.obnofen.common.R.string.share);
		// String concatenation turns a missing extra into the text "null".
		setEText(R.id.share_tips,
				getIntent().getStringExtra("orderName")
						+ getString(R.string.share_tip1));
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.share_paper:
			hide(R.id.share_layout);
			show(R.id.get_share_layout);
			break;
		case R.id.quick_get:
			UI.showToast(this, getString(R.string.get_success));
			break;
		default:
			break;
		}
	}
}
