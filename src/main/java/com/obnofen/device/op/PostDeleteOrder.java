/*
 * Sends params[0] as orderID, with a lowercase o, to "PostDeleteOrder" through operateHttp mode 0
 * and returns that call's Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostDeleteOrder extends OPBase {
	
	public PostDeleteOrder(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("orderID",  params[0]);
		return operateHttp(0, "PostDeleteOrder", row);
	}
}
