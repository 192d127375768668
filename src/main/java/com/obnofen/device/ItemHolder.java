/*
 * Holds one item's image view and four text views, with no behavior.
 */
package com.obnofen.device;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	public ImageView product_image;
	public TextView billName;
	public TextView olderMoney;
	public TextView money;
	public TextView alreadySell;
}
