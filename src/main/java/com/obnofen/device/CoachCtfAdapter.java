/*
 * Binds certificate rows to item_experence_list views, showing each row's Name text and ImgSrc
 * image.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class CoachCtfAdapter extends BaseAdapter {

	public CoachCtfAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_experence_list, data);
	}

	@Override
	protected void display(int position, View convertView, MyRow map) {
		super.display(position, convertView, map);
		setEText(convertView, R.id.ctf_name, map.getString("Name"));
		// Uses the setImage form that takes no default drawable, unlike the other adapters in this
		// package.
		setImage(convertView, R.id.image, map.getString("ImgSrc"));
	}

}
