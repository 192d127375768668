/*
 * Binds one order code row, showing its verification code with either a QR image or an effect date
 * plus give markers, depending on CodeStatus and GiveStatus.
 */
package com.obnofen.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class OrderDetailAdapter extends BaseAdapter {
	private BaseActivity a;

	public OrderDetailAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_order_detail, data);
		this.a = activity;
	}

	@Override
	protected void display(int position, View view, MyRow o) {
		MyRow row = o;
		String ValidCode = row.getString("ValidCode");
		ImageView two_dimension_code = (ImageView) view.findViewById(R.id.sao);
		setEText(view, R.id.order_verify_vealue,ValidCode);
		// CodeStatus 1 shows the QR image tagged with its position; any other value shows the
		// effect date and grays the code text.
		if (row.getInt("CodeStatus") == 1) {
			hide(view, R.id.data);
			show(view, R.id.sao);
			setImage(view, R.id.sao,row.getString("QRCode"),R.drawable.default_club, 0);
			two_dimension_code.setTag(position);
			if (row.getInt("GiveStatus") == 2) {
				show(view, R.id.is_give);
			} else {
				hide(view, R.id.is_give);
			}
		} else {
			show(view, R.id.data);
			hide(view, R.id.sao);
			TextView text = (TextView) view.findViewById(R.id.order_verify_vealue);
			text.setTextColor(a.getResources().getColor(com.obnofen.common.R.color.gray));
			setEText(view, R.id.data, 
					U.getDateString(row.getString("EffectDate").replace("T", " ")));
			// CodeStatus 2 shows the give button when GiveStatus is 1, and otherwise shows the
			// given marker only when GiveStatus is 2; CodeStatus 3 hides the give button.
			if (row.getInt("CodeStatus") == 2) {
				if (row.getInt("GiveStatus") == 1) {
					show(view, R.id.give);
				} else {
					hide(view, R.id.give);
					if (row.getInt("GiveStatus") == 2) {
						show(view, R.id.is_give);
					} else {
						hide(view, R.id.is_give);
					}
				}
			} else if (row.getInt("CodeStatus") == 3) {
				hide(view, R.id.give);
			}
		}
	}

}
