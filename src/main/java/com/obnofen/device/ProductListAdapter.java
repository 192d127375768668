/*
 * Binds one product row into a product_list_item view. It takes the image from one of two row
 * shapes, chosen by fromClub, then writes the name and the price and builds a sales label. A
 * promotional row shows its promotion price, with the sale price struck through beside it, and
 * makes already_sell_layout visible.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ProductListAdapter extends BaseAdapter {

	/**
	 * Selects the image source. True reads a single map in the Images column; false reads the
	 * first row of the Shop_GoodsImage list. It is read on every bind, so changing it affects rows
	 * bound afterwards.
	 */
	public boolean fromClub = false;

	public ProductListAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.product_list_item, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		if (row != null) {
			if (fromClub) {
				if (!TextUtils.isEmpty(row.getString("Images"))) {
					// The Images value is cast to a map and wrapped as a row so that its ImagePath
					// can be read.
					MyRow image = MyRow.fromMap((Map) row.get("Images"));
					setImage(view, R.id.product_image, image.getString("ImagePath"), R.drawable.default_club, 0);
				} else {
					setImage(view, R.id.product_image, null, R.drawable.default_club, 0);
				}
			} else {
				// An empty image list shows the default image.
				if (((MyData) row.get("Shop_GoodsImage")).size() > 0) {
					setImage(view, R.id.product_image,
							((MyData) row.get("Shop_GoodsImage")).get(0).getString("ImagePath"),
							R.drawable.default_club, 0);
				} else {
					setImage(view, R.id.product_image, null, R.drawable.default_club, 0);
				}
			}
			setEText(view, R.id.club_name, row.getString("Name"));
			double money1 = 0;
			if (row.getBoolean("IsPromotion")) {
				money1 = Double.parseDouble(row.getString("PromotionPrice"));
				// Commas produced by the formatter are removed, so a formatted 1,299 is shown as
				// 1299.
				setEText(view, R.id.changed_money, (C.nf_a.format(money1) + "").replace(",", ""));
				setEText(view, R.id.older_money, (getString(R.string.money_tip)
						+ C.nf_a.format(Double.parseDouble(row.getString("SalePrice"))) + "").replace(",", ""));
				TextView oldermoney = (TextView) view.findViewById(R.id.older_money);
				// Draws the old price with a line through it. setFlags replaces the paint's other
				// flags rather than adding to them.
				oldermoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				show(view, R.id.already_sell_layout);
			} else {
				money1 = Double.parseDouble(row.getString("SalePrice"));
				setEText(view, R.id.changed_money, (C.nf_a.format(money1) + "").replace(",", ""));
				hide(view, R.id.already_sell_layout);
			}
			// With no total, the label is just the sales volume. With a total it becomes
			// sold/total, using 0 for an empty sales volume: empty and 100 give 0/100, while 12
			// and 100 give 12/100.
			if (row.getString("TotalNumber").isEmpty()) {
				setEText(view, R.id.already_sell, row.getString("SalesVolume"));
			} else {
				if (row.getString("SalesVolume").isEmpty()) {
					setEText(view, R.id.already_sell, "0" + "/" + row.getString("TotalNumber"));
				} else if (row.getString("SalesVolume").isEmpty() && row.getString("TotalNumber").isEmpty()) {
					setEText(view, R.id.already_sell, "0");
				} else {
					setEText(view, R.id.already_sell,
							row.getString("SalesVolume") + "/" + row.getString("TotalNumber"));
				}
			}
		}

	}

}
