/*
 * Shows each row's Name as a check box in item_special_grid and forwards every check change, with
 * the row's position and name, to boxChecked after casting a to MyInfosActivity.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class HobbyGridAdapter extends BaseAdapter {

	public HobbyGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_special_grid, data);
	}

	/**
	 * Holds the check box of whichever row was bound most recently, not of any particular row.
	 */
	public CheckBox box;

	@Override
	protected void display(final int position, View view,
			final MyRow row) {
		super.display(position, view, row);
		box = (CheckBox) view.findViewById(R.id.name);
		box.setText(row.getString("Name"));
		// The listener captures this binding's position and row, and a reused view's new listener
		// replaces the old one, so changes report the row currently shown.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				MyInfosActivity ad = (MyInfosActivity) a;
				ad.boxChecked(position, isChecked, row.getString("Name"));
			}
		});

	}

}
