/*
 * Passes objs[0] as Id to the GetCommonProblemById operation via operateHttp and returns its
 * Result unchanged; any further arguments are ignored.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCommonProblemById extends OPBase {

	public GetCommonProblemById(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("Id", objs[0]);
		return operateHttp(0, "GetCommonProblemById", rs);
	}
}
