/*
 * Calls "GetCollectListByType" through operateHttp, sending params[0] as "type" and
 * BC.session.m.ID as "memberId", and returns that Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCollectListByType extends OPBase {

	public GetCollectListByType(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object type=params[0];
		MyRow in=new MyRow();
		in.put("type", type);
		in.put("memberId", BC.session.m.ID);
		return operateHttp(0, "GetCollectListByType",in);
	}

}
