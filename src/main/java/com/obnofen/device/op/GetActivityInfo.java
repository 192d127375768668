/*
 * Requests one activity's details through operateHttp, sending params[0] as "activeID" and
 * returning the Result as given.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetActivityInfo extends OPBase {

	public GetActivityInfo(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object id = params[0];
		MyRow in = new MyRow();
		in.put("activeID", id);
		return operateHttp(0, "GetActivityInfo", in);
	}

}
