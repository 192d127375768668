/*
 * Sends objs[0] as mobile to GetLoginMobileCode through operateHttp and returns that Result
 * unchanged, so exactly one argument is read.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetLoginMobileCode extends OPBase {
	
	public GetLoginMobileCode(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("mobile",objs[0]);
		return operateHttp(0, "GetLoginMobileCode", rs);
	}
}
