/*
 * Sends args[0] as mobile to GetResetPasswordCode through operateHttp; the request has the same
 * shape as the registration code call.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetResetPasswordCode extends OPBase {

	public GetResetPasswordCode(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("mobile", args[0]);
		return operateHttp(0,"GetResetPasswordCode", r);
	}

}
