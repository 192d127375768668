/*
 * Binds an activity type row: a full-width image whose height is half the screen width, plus the
 * name.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class ProducterSportsAdapter extends BaseAdapter {

	public ProducterSportsAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_producter_sport, data);

	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		// The height is half of screen.getWidth() and is set on every bind; a width of 1080 gives
		// 540.
		view.findViewById(R.id.image).setLayoutParams(
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.a.screen.getWidth() / 2));
		setImage(view, R.id.image, row.getString("imageurl"), R.drawable.default_club, 0);
		setEText(view, R.id.club_name, row.getString("name"));
	}

}
