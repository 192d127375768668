/*
 * Sends params[0] as OrderID, with a capital O, to "PostCancelOrder" through operateHttp mode 0
 * and returns whatever Result that call produces.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCancelOrder extends OPBase {
	
	public PostCancelOrder(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("OrderID",  params[0]);
		 return operateHttp(0, "PostCancelOrder", row);
	}
}
