/*
 * Renders each row's Name as a checkbox label and reports every check change to the hosting
 * activity. That activity must be an AddTalentActivity, because the listener casts the adapter's
 * activity to it.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class SpecailGridAdapter extends BaseAdapter {
	/**
	 * Holds only the checkbox bound most recently in display, not one per row.
	 */
	public CheckBox box;

	public SpecailGridAdapter(BaseActivity a, MyData list) {
		super(a, R.layout.item_special_grid, list);
	}

	@Override
	protected void display(final int position, View v, final MyRow row) {
		super.display(position, v, row);
		box = (CheckBox) v.findViewById(R.id.name);
		box.setTextSize(12);
		box.setText(row.getString("Name"));
		// Setting a new listener on each bind makes a recycled checkbox report the position and
		// name of the row it now shows.
		box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				 AddTalentActivity boxActivity = (AddTalentActivity)a;
				 boxActivity.boxChecked(position, isChecked,row.getString("Name"));
				}
		});
	}
}
