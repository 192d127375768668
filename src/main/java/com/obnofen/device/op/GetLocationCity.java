/*
 * Calls GetLocationCity through operateHttp with an empty MyRow and returns its Result, so execute
 * ignores its arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetLocationCity extends OPBase {

	public GetLocationCity(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... paras) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0, "GetLocationCity", rs);
	}
}
