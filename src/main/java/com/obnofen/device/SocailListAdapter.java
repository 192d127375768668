/*
 * List adapter that binds each row's HeadImg, with the default_club fallback, and its Name into
 * item_socail_list rows after the base display.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class SocailListAdapter extends BaseAdapter {

	public SocailListAdapter(BaseActivity a, MyData list) {
		super(a, R.layout.item_socail_list, list);
	}

	@Override
	protected void display(final int position,  View v, final MyRow row) {
		super.display(position,v, row);
		
		setImage(v, R.id.image, row.getString("HeadImg"),
				R.drawable.default_club,0);
		setEText(v, R.id.social_name, row.getString("Name"));
	}
}
