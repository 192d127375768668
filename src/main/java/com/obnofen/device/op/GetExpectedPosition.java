/*
 * Calls GetExpectedPosition through operateHttp with an empty MyRow and returns that Result, so
 * execute ignores all of its arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetExpectedPosition extends OPBase {

	public GetExpectedPosition(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0,
				"GetExpectedPosition", rs);
	}
}
