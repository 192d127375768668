/*
 * Binds one order row for the comment list: shop and goods names, plus a status label whose text
 * and colour depend on the Status code. The comment button is tagged with its position so a click
 * handler can find the row.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class MyCommentAdapter extends BaseAdapter {
	/**
	 * The activity is also kept in this class's own field.
	 */
	private BaseActivity a;
	public MyCommentAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_comment, data);
		this.a=activity;
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.club_name, row.getString("ShopName"));
		setEText(view, R.id.course_title, row.getString("GoodsName"));
		TextView just_comment=(TextView) view.findViewById(R.id.just_comment);
		// The tag lets the click on the comment button be traced back to this row's position.
		just_comment.setTag(position);
		int OrderStatus = row.getInt("Status");
		// Status 0 shows the unpaid text in red and 1 shows the finished text in gray; any other
		// code keeps the finished text with white as the colour.
		int status = R.string.finish;
		int color= com.obnofen.common.R.color.white;
		if (OrderStatus == 0) {
			status = R.string.order_status_unpay;
			color=R.color.red;
		} else if (OrderStatus == 1) {
			status = R.string.finish;
			color=R.color.main_gray;
		}
		setEText(view, R.id.order_status, getString(status));
		setEColor(view, R.id.order_status, color);
	}
	
	
}
