/*
 * Calls GetInformationType through operateHttp with an empty MyRow and returns its Result, so
 * execute reads no arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetInformationType extends OPBase {

	public GetInformationType(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0, "GetInformationType",rs);
	}
}
