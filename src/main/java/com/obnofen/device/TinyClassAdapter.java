/*
 * Binds each row's Name field into the name view of an item_tiny_class list item, after the base
 * adapter's own display step.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TinyClassAdapter extends BaseAdapter {

	public TinyClassAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_tiny_class, data);
	}

	@Override
	protected void display(int position, View convertView, MyRow row) {
		super.display(position, convertView, row);
		setEText(convertView, R.id.name, row.getString("Name"));

	}

}
