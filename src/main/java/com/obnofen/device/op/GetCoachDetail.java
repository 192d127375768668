/*
 * Requests one coach's detail through operateHttp, sending params[0] as "coachID" and returning
 * the Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCoachDetail extends OPBase {

	public GetCoachDetail(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object coahid=params[0];
		MyRow in=new MyRow();
		in.put("coachID", coahid);
		return operateHttp(0, "GetCoachDetail",in);
	}

}
