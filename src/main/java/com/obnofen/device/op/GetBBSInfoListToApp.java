/*
 * Requests a page of posts through operateHttp, passing params[0], params[1] and params[2] as
 * memberID, pageIndex and pageSize, in that order.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetBBSInfoListToApp  extends OPBase{

	public GetBBSInfoListToApp(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in=new MyRow();
		in.put("memberID", params[0]);
		in.put("pageIndex", params[1]);
		in.put("pageSize", params[2]);
		return operateHttp(0, "GetBBSInfoListToApp",in);
	}

}
