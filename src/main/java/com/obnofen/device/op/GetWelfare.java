/*
 * Issues "GetWelfare" via operateHttp mode 0 with no request fields and passes the returned Result
 * straight back.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetWelfare extends OPBase {
	
	public GetWelfare(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 return operateHttp(0, "GetWelfare", row);
	}
}
