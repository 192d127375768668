/*
 * Binds one equipment row into an item_equipment view: the first image's SmallImagePath or a
 * default drawable, the Name as title and the Description as content. Titles of equipment whose ID
 * is in the session's equipmentRead list are drawn gray, and the others black.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.obnofen.domain.BC;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class EquipmentListAdapter extends BaseAdapter {

	public EquipmentListAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_equipment, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		if (!((MyData) row.get("Images")).isEmpty()) {
			String image = ((MyData) row.get("Images")).get(0).getString("SmallImagePath");
			setImage(view, R.id.image, image, R.drawable.default_club, 0);
		} else {
			ImageView iv = (ImageView) view.findViewById(R.id.image);
			iv.setBackground(activity.getResources().getDrawable(R.drawable.default_club));
		}
		// Every non-matching entry sets black, and the first match sets gray and stops. For
		// example, list ["5","9"] with row ID "9" ends gray. With an empty list no color is set
		// here.
		if (BC.session.equipmentRead.size() > 0) {
			for (int i = 0; i < BC.session.equipmentRead.size(); i++) {
				if (BC.session.equipmentRead.get(i).equals(row.getString("ID"))) {
					setEColor(view, R.id.title, com.obnofen.common.R.color.gray);
					setEText(view, R.id.title, row.getString("Name"));
					break;
				} else {
					setEColor(view, R.id.title, R.color.black);
					setEText(view, R.id.title, row.getString("Name"));
				}
			}
		} else {
			setEText(view, R.id.title, row.getString("Name"));
		}
		setEText(view, R.id.content, row.getString("Description"));
	}

}
