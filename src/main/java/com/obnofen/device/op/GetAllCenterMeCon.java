/*
 * Calls "GetAllCenterMeCon" through operateHttp with memberID taken from BC.session.m.ID.
 * params[0], params[1] and params[2] supply type, page and pagesize, in that order.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetAllCenterMeCon extends OPBase {

	public GetAllCenterMeCon(Context ctx) {
		super(ctx);
	}


	@Override
	public Result execute(Object... params) throws Exception {
        MyRow in=new MyRow();
        in.put("memberID",BC.session.m.ID);
        in.put("type", params[0]);
        in.put("page",params[1]);
        in.put("pagesize",params[2]);
        return operateHttp(0, "GetAllCenterMeCon",in);
	}

}
