/*
 * Binds coach rows to item_coach views: photo, name, type, shop name, star rating, and a position
 * tag on the remove/add text.
 */
package com.obnofen.device;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class CoachAdapter extends BaseAdapter {

	private BaseActivity a;

	public CoachAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_coach, data);
		this.a = a;
	}

	@Override
	protected void display(int position, View convertView, MyRow map) {
		setImage(convertView, R.id.image, map.getString("Img"),
				R.drawable.defult_member, 0);
		setEText(convertView, R.id.coach_name, map.getString("Name"));
		setEText(convertView, R.id.coach_type, map.getString("TypeName"));
		setEText(convertView, R.id.club_name, map.getString("CoachConShopName"));
		RatingBar coach_image_ratingbar = (RatingBar) convertView
				.findViewById(R.id.ratingbar);
		// Score must parse as a float. An empty or non-numeric Score throws NumberFormatException
		// here, because this method has no empty check.
		coach_image_ratingbar.setRating(Float.parseFloat(map
				.getString("Score")));
		TextView coach_remove = (TextView) convertView
				.findViewById(R.id.remove_or_add);
		// The tag holds the row position, so a click handler on this view can find which row it
		// belongs to.
		coach_remove.setTag(position);
	}

}
