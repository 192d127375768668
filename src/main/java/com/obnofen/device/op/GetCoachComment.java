/*
 * Requests a page of coach comments through operateHttp. params[0] through params[3] are page,
 * pagesize, coach id and shopID, and the coach id is sent under the key "memberId".
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCoachComment extends OPBase {

	public GetCoachComment(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object page=params[0];
		Object pagesize=params[1];
		Object coachId=params[2];
		Object shopID=params[3];
		MyRow in=new MyRow();
		in.put("page", page);
		in.put("pagesize", pagesize);
		in.put("memberId", coachId);
		in.put("shopID", shopID);
		return operateHttp(0, "GetCoachComment",in);
	}

}
