/*
 * Calls the GetDegree operation through operateHttp with an empty MyRow, and execute reads none of
 * its arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetDegree extends OPBase {

	public GetDegree(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0, "GetDegree", rs);
	}
}
