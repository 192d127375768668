/*
 * Submits a refund request built from params 0 to 2, as orderID, refundNum and refundReason, to
 * "PostApplyOrderRefund" via operateHttp mode 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostApplyOrderRefund extends OPBase {
	
	public PostApplyOrderRefund(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("orderID",  params[0]);
        row.put("refundNum",  params[1]);
        row.put("refundReason",  params[2]);
		return operateHttp(0, "PostApplyOrderRefund", row);
	}
}
