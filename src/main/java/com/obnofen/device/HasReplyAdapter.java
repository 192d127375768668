/*
 * Binds each comment row to item_coach_reply, showing user name, comment time, comment text and
 * reply text, and always hides the just_reply view.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class HasReplyAdapter extends BaseAdapter {
	private BaseActivity activity;

	public HasReplyAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_coach_reply, data);
		activity = a;
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);

		setEText(view, R.id.name, row.getString("UserName"));
		// Characters 0 to 9 give the date part and 11 to 18 the time part, joined by a tab;
		// ComTime must be at least 19 characters or substring throws.
		setEText(view, R.id.date, row.getString("ComTime").substring(0, 10)
				+ "\t" + row.getString("ComTime").substring(11, 19));
		setEText(view, R.id.content, row.getString("ComContent"));
		setEText(view, R.id.recontent, row.getString("RepContent"));
		view.findViewById(R.id.just_reply).setVisibility(View.GONE);
	}

}
