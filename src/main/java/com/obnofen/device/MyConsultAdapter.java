/*
 * Fills one item_consult row: the title shows targetName when comType equals "商家" and comType
 * otherwise, then the content, and the reply block appears only when reContent has text.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class MyConsultAdapter extends BaseAdapter {

	private BaseActivity activity;

	public MyConsultAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_consult, data);
		this.activity = activity;
	}

	@Override
	protected void display(int position, View view, MyRow item) {
		super.display(position, view, item);
		String comType = item.getString("comType");
		if (comType.equals("商家")) {
			setEText(view, R.id.consult_type, item.getString("targetName"));
		} else {
			setEText(view, R.id.consult_type, comType);
		}
		setEText(view, R.id.consult_content,
				item.getString("content"));
		String reContent = item.getString("reContent");
		// TextUtils.isEmpty treats both null and "" as no reply, so either one hides the reply
		// block.
		if (!TextUtils.isEmpty(reContent)) {
			setEText(view, R.id.consult_reply, reContent);
			show(view, R.id.consult_reply_layout);
		} else {
			hide(view, R.id.consult_reply_layout);
		}
	}
}
