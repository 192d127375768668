/*
 * Binds each gift record row to the item_give layout: the Img avatar with a default member
 * drawable as fallback, the name, the time string with its "T" separator replaced by a space
 * before date formatting, and the count with a unit character appended.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

@SuppressLint("ResourceAsColor")
public class OrderGiveAdapter extends BaseAdapter{

	public OrderGiveAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_give, data);

	}
	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setImage(view, R.id.head_icon, row.getString("Img"),
				R.drawable.defult_member,0);
		setEText(view, R.id.name, row.getString("Name"));
		setEText(view, R.id.data, U.getDateTimeString(row.getString("time").replace("T", " ")));
		setEText(view, R.id.num, row.getString("count")+"个");

	}


}
