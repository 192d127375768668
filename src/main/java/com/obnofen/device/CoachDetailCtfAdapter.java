/*
 * Lists certificates in the experience-item layout, with the image hidden and each row's Name as
 * the title.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class CoachDetailCtfAdapter extends BaseAdapter{
	public CoachDetailCtfAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_experence_list, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		hide(view, R.id.image);
		setEText(view, R.id.grid_title, row.getString("Name"));

	}

}
