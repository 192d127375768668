/*
 * List adapter that uses the item_talent_special layout and, after the base class binds the row,
 * writes the row's Name into its name view.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class DetailSpecailAdapter extends BaseAdapter {
	public DetailSpecailAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_talent_special, data);
	}

	@Override
	protected void display(int position, View view, MyRow data) {
		super.display(position, view, data);
		setEText(view, R.id.name, data.getString("Name"));
	}

}
