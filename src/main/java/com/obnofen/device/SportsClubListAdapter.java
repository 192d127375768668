/*
 * Binds a club row into item_woderful: image, shop name, promotion badge, score, distance and
 * authentication badge. Its rendering matches the group row of SearchProductAdapter but uses the
 * keys Img, ShopName, Score and IsPromotion and the kilometre string resource.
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
public class SportsClubListAdapter extends BaseAdapter {
	public SportsClubListAdapter(BaseActivity a, MyData list) {
		super(a, R.layout.item_woderful, list);
	}

	@Override
	protected void display(final int position,  View v,final MyRow row) {
		super.display(position,v, row);
		setImage(v,R.id.woderful_image,row.getString("Img"),R.drawable.default_club,0);
		setEText(v, R.id.woderful_title, row.getString("ShopName"));
		// When off, the promotion badge is INVISIBLE and keeps its space, while the authentication
		// badge below is hidden through hide.
		if (row.getBoolean("IsPromotion")) {
			show(v, R.id.cu_image);
		} else {
			FrameLayout isPromutrl = (FrameLayout) v
					.findViewById(R.id.cu_image);
			isPromutrl.setVisibility(View.INVISIBLE);
		}
		RatingBar woderful_rating = (RatingBar) v
				.findViewById(R.id.woderful_ratingbar);
		// An empty Score gives an empty bar and a "0.0" label. Otherwise Score is parsed twice,
		// for the bar and for the C.nf_s label, so a non-numeric Score throws
		// NumberFormatException.
		if (TextUtils.isEmpty(row.getString("Score"))) {
			woderful_rating.setRating(0f);
			setEText(v, R.id.rating_title, "0.0分");
		} else {
			woderful_rating.setRating(Float.parseFloat(row.getString("Score")));
			setEText(v, R.id.rating_title, C.nf_s.format(Double.parseDouble(row.getString("Score")))+ "分");
		}

		// Commas from the formatter are stripped, so "1,234" becomes "1234" before the kilometre
		// suffix is added.
		setEText(v, R.id.limit,  C.nf_a.format(row.getDouble("Distance")).replace(",", "") + getString(R.string.kynomiter));
		if (row.getBoolean("IsAuthenticate")) {
			show(v, R.id.IsAuthenticate);
		} else {
			hide(v, R.id.IsAuthenticate);
		}
	}
}
