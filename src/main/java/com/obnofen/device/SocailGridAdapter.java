/*
 * Grid adapter that binds each row's HeadImg, with the default_club fallback, and its Name into
 * item_socail_grid_list cells after the base display.
 */
package com.obnofen.device;

import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class SocailGridAdapter extends BaseAdapter {
	
	public SocailGridAdapter(BaseActivity a, MyData list) {
		super(a, R.layout.item_socail_grid_list, list);
	}
	
	@Override
	protected void display(final int position,  View v, final MyRow row) {
		super.display(position,v, row);
		setImage(v, R.id.mian_grid_image, row.getString("HeadImg"),
				R.drawable.default_club ,0);
		setEText(v, R.id.grid_title, row.getString("Name"));
		// Tagging the cell with its position lets code holding the view recover which row it
		// shows.
		v.setTag(position);
	}

}
