/*
 * Calls GetJob_Category through operateHttp with an empty MyRow and returns that Result, so
 * execute reads none of its arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetJob_Category extends OPBase {

	public GetJob_Category(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0, "GetJob_Category", rs);
	}
}
