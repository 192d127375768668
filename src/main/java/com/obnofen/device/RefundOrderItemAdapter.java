/*
 * Fills one item_refund_order view from a refund row, setting the refund number and a status
 * label.
 */
package com.obnofen.device;

import android.text.TextUtils;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class RefundOrderItemAdapter extends	BaseAdapter {
	private BaseActivity a;
	
	public RefundOrderItemAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_refund_order, data);
		this.a = a;
	}

	

	@Override
	protected void display(int position, View view, MyRow row) {
		String refundNo = row.getString("RefundNo");
		// With an empty RefundStatus, neither field is set for this view.
		if (!TextUtils.isEmpty(row.getString("RefundStatus"))) {
			String refundStatusdesc;
			int refundStatus = Integer.parseInt(row
					.getString("RefundStatus"));
			// Status 1, 2 and 3 have their own labels; any other number, 0 included, shows the
			// pending-review label. Non-numeric text throws.
			switch (refundStatus) {
			case 1:
				refundStatusdesc = "退款中";
				break;
			case 2:
				refundStatusdesc = "退款成功";
				break;
			case 3:
				refundStatusdesc = "退款失败";
				break;
			default:
				refundStatusdesc = "待审核";
			}
			setEText(view, R.id.refund_order_no, refundNo);
			setEText(view, R.id.refund_status_desc, refundStatusdesc);
		}
	}
}
