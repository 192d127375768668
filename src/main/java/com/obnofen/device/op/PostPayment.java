/*
 * Casts args[0] to PayInfo and sends its ordertype as payType and its orderid as orderID in a
 * PostPayment request. Any other argument type throws ClassCastException out of execute.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.PayInfo;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostPayment extends OPBase {
	public PostPayment(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		PayInfo payInfo = (PayInfo)args[0];
		param.put("payType", payInfo.ordertype);
		param.put("orderID", payInfo.orderid);
		return operateHttp(0, "PostPayment", param);
	}
}
