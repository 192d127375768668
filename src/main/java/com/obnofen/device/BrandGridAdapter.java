/*
 * Binds a row's ClubName to a grid cell.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class BrandGridAdapter extends BaseAdapter {
	public boolean isKonwledge=false;

	public BrandGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_brand_grid,data);
	
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.brand_name, row.getString("ClubName"));
		// With isKonwledge set, the eighth cell (position 7) shows the "more brand" string in
		// place of its club name.
		if (isKonwledge&&position==7){
			setEText(view, R.id.brand_name, getString(R.string.more_brand));
		}



	}
}
