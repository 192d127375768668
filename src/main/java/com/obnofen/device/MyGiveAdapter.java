/*
 * Fills one order_give_item row with the goods name, price, give count, order date, image, and a
 * received-over-given count.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

@SuppressLint("ResourceAsColor")
public class MyGiveAdapter extends BaseAdapter {

	private BaseActivity activity;

	public MyGiveAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.order_give_item, data);
		this.activity = activity;
	}

	@Override
	protected void display(int position, View view, MyRow item) {
		super.display(position, view, item);
		setEText(view, R.id.card_name,
				item.getString("GoodsName"));
		setEText(view, R.id.order_price,
				item.getString("TotalPrice"));
		setEText(view, R.id.number,
				item.getString("GiveNum"));
		// The "T" between date and time is turned into a space before U.getDateString receives the
		// value.
		setEText(view, R.id.date, U.getDateString(item
						.getString("OrderDate").replace("T", " ")));
		setImage(view,R.id.club_image, item.getString("Img"), R.drawable.default_club, 0);
		// Joins the two counts with a slash: RecNum 3 and GiveNum 5 show as 3/5.
		setEText(view, R.id.draw,item.getInt("RecNum")+"/"+
		item.getInt("GiveNum"));
	}
}
