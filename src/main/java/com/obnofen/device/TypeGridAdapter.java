/*
 * Binds each row's ClubName into the grid_title text of an item_type_grid cell, after the base
 * adapter's own display step.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TypeGridAdapter extends BaseAdapter {

	public TypeGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_type_grid, data);
	}

	@Override
	protected void display(int position, View v, MyRow item) {
		super.display(position, v, item);
		setEText(v, R.id.grid_title, item.getString("ClubName"));
	}

}
