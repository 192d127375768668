/*
 * Binds each circle member row to the item_mybbs_member layout, showing the row's "header_icon"
 * image (default_club as the default) and its "Name".
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class BBSInfoAdapter extends BaseAdapter {

	public BBSInfoAdapter(BaseActivity act, MyData datas) {
		super(act, R.layout.item_mybbs_member, datas);
	}

	@Override
	protected void display(int position, View v, MyRow row) {
		
		// Runs the base binding first; the avatar and name are set after it.
		super.display(position, v, row);
		
		setImage(v, R.id.header_icon, row.getString("header_icon"),R.drawable.default_club, 0);
		
		setEText(v, R.id.name, row.getString("Name"));

	}
}
