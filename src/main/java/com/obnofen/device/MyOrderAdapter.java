/*
 * Binds each order row to an order_item view: date, name, price, count, image, a give marker, a
 * pay button and a status label. PayType "3" rows never show the pay button; other rows show it
 * only while Status is 0, tagged with the row position for MyOrderActivity.doWork.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class MyOrderAdapter extends BaseAdapter {
	private BaseActivity activity;

	public MyOrderAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.order_item, data);
		this.activity = activity;
	}

	protected void display(int position, View item, MyRow row) {
		super.display(position, item, row);
		String OrderDate = row.getString("OrderDate").replace("T", " ");
		// The "T" becomes a space and everything from the last colon on is cut, dropping the
		// seconds: "12:30:45" ends as "12:30".
		setEText(item, R.id.order_date, OrderDate.substring(0, OrderDate.lastIndexOf(":")));
		if (row.getString("PayType").equals("3")) {
			hide(item, R.id.payment);
			if (row.getBoolean("IsGive")) {
				show(item, R.id.give);
			} else {
				hide(item, R.id.give);
			}
			setImage(item, R.id.club_image, row.getString("Img"), R.drawable.default_club, 0);
			setEText(item, R.id.card_name, row.getString("GoodsName"));
			setEText(item, R.id.order_price, row.getString("BillTotal"));
			setEText(item, R.id.number, row.getString("GoodsNum"));
		} else {
			setEText(item, R.id.card_name, row.getString("GoodsName"));
			setEText(item, R.id.order_price, row.getString("BillTotal"));
			setEText(item, R.id.number, row.getString("GoodsNum"));
			TextView payment = (TextView) item.findViewById(R.id.payment);
			payment.setTag(position);
			if (row.getBoolean("IsGive")) {
				show(item, R.id.give);
			} else {
				hide(item, R.id.give);
			}
			setImage(item, R.id.club_image, row.getString("Img"), R.drawable.default_club, 0);
			// A Status 0 row shows the pay button and hides the give marker even when IsGive is
			// true.
			int status = Integer.parseInt(row.getString("Status"));
			if (status == 0) {
				hide(item, R.id.give);
				show(item, R.id.payment);
			} else {
				hide(item, R.id.payment);
			}
		}
		// Status 0, 1 and 2 pick their labels; any other value keeps the unpaid label.
		int status = row.getInt("Status");
		String ss = getString(R.string.order_status_unpay);
		switch (status) {
		case 0:
			ss = getString(R.string.order_status_unpay);
			break;
		case 1:
			ss = getString(R.string.order_status_payed);
			break;
		case 2:
			ss = getString(R.string.order_status_refund);
			break;
		}
		// PayType "3" rows always show 未支付, overriding the label picked from Status.
		if (row.getString("PayType").equals("3")) {
			ss = "未支付";
		}
		setEText(item, R.id.order_status, ss);
	}

}
