/*
 * Fills each item_woderful row from a MyRow with an image (default_club as fallback), a name, a
 * promotion badge, a star rating with a numeric label, a distance, and an authentication mark.
 * Missing or empty scores show as zero. Any other score must parse as a number.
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
public class WoderfulListAdapter extends BaseAdapter {
	public boolean isMain = false;
	public boolean isCoach = false;

	public WoderfulListAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_woderful, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setImage(view, R.id.woderful_image, row.getString("Images"),R.drawable.default_club, 0);
		setEText(view, R.id.woderful_title, row.getString("Name"));
		// The non-promotion branch uses INVISIBLE rather than hiding the view, so the badge still
		// keeps its space and the row layout does not shift between promoted and plain items.
		if (row.getBoolean("IsPromotion")){
			show(view, R.id.cu_image);
		}else{
			FrameLayout cu=(FrameLayout)view.findViewById(R.id.cu_image);
			cu.setVisibility(View.INVISIBLE);;
		}
		RatingBar woderful_rating = (RatingBar)view.findViewById(R.id.woderful_ratingbar);
		// An empty or null Score sets zero stars and the fixed label "0.0分", which avoids the
		// parse below. Any other non-numeric text throws NumberFormatException there.
		if (TextUtils.isEmpty(row.getString("Score"))){
			woderful_rating.setRating(0);
		    setEText(view,R.id.rating_title,"0.0"+"分");
		}else{
			woderful_rating.setRating(Float.parseFloat(row.getString("Score")));
			setEText(view,R.id.rating_title,C.nf_s.format(Double.parseDouble(row.getString("Score")))+"分");
		}
		// Commas are removed from the formatted distance before the kilometre unit string is
		// appended. For example, a formatted "1,234.5" becomes "1234.5" followed by the unit.
		setEText(view,R.id.limit,C.nf_a.format(row.getDouble("Distance")).replace(",", "")+getString(R.string.kynomiter));
		if (row.getBoolean("IsAuthenticate")){
			show(view, R.id.IsAuthenticate);
		}else{
			hide(view, R.id.IsAuthenticate);
		}
			
	}	
}
