/*
 * Queries "CheckNewVersion" through operateHttp with the type fixed to "android", and returns that
 * Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class CheckNewVersion extends OPBase {

	public CheckNewVersion(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in = new MyRow();
		in.put("type", "android");
		return operateHttp(0, "CheckNewVersion", in);
	}

}
