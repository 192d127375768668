/*
 * Binds shop rows to item_woderful views. Each row shows the shop image, name, an authentication
 * badge, a promotion marker, a star rating with score text, and the distance.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class CoachClubAdapter extends BaseAdapter {
	public boolean isMain = false, isCoach = false;

	public CoachClubAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_woderful, data);
	}

	@Override
	protected void display(int position, View convertView, MyRow map) {
		super.display(position, convertView, map);
		setImage(convertView, R.id.woderful_image, map.getString("ShopImage"),
				R.drawable.default_club, 0);
		setEText(convertView, R.id.woderful_title, map.getString("Name"));
		if (map.getBoolean("IsAuthenticate")) {
			show(convertView, R.id.IsAuthenticate);
		} else {
			hide(convertView, R.id.IsAuthenticate);
		}
		if (map.getBoolean("IsPromotion")) {
			show(convertView, R.id.cu_image);
		} else {
			FrameLayout fl = ((FrameLayout) convertView
					.findViewById(R.id.cu_image));
			// A shop that is not promoted has its marker set to INVISIBLE, so it still keeps its
			// space in the layout.
			fl.setVisibility(View.INVISIBLE);
		}

		RatingBar woderful_rating = (RatingBar) convertView
				.findViewById(R.id.woderful_ratingbar);
		// An empty Score shows zero stars and "0.0分". Otherwise the same string sets the stars
		// and, after formatting with C.nf_s, the score text.
		if (TextUtils.isEmpty(map.getString("Score"))) {
			woderful_rating.setRating(0);
			setEText(convertView, R.id.rating_title, "0.0分");
		} else {
			woderful_rating.setRating(Float.parseFloat(map.getString("Score")));
			setEText(convertView, R.id.rating_title,
					C.nf_s.format(Double.parseDouble(map.getString("Score")))
							+ "分");
		}
		// Distance is formatted with C.nf_a and any commas are removed so grouping separators
		// don't appear, for example "1,234.5" becomes "1234.5". The kilometre unit string is then
		// appended.
		setEText(convertView, R.id.limit,
				C.nf_a.format(map.getDouble("Distance")).replace(",", "")
						+ getString(R.string.kynomiter));
	}

}
