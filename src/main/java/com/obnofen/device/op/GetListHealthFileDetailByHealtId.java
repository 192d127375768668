/*
 * Sends objs[0] as healthId to GetListHealthFileDetailByHealtId through operateHttp and returns
 * that Result unchanged, so at least one argument is required.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetListHealthFileDetailByHealtId extends OPBase {
	
	public GetListHealthFileDetailByHealtId(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("healthId", objs[0]);
		return operateHttp(0, "GetListHealthFileDetailByHealtId", rs);
	}
}
