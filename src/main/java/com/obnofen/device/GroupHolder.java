/*
 * Plain view holder with public fields for a row's texts, rating bar and image.
 */
package com.obnofen.device;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class GroupHolder {
	public TextView name, rateValue, address, title;
	public RatingBar ratingBar;
	public ImageView image;
	public TextView distance;
}
