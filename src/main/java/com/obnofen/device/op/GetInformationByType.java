/*
 * Sends objs[0] as informationType to GetInformationByType through operateHttp and returns the
 * Result unchanged, so at least one argument is needed.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetInformationByType extends OPBase {
	
	public GetInformationByType(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("informationType",objs[0]);
		return operateHttp(0, "GetInformationByType", rs);
	}
}
