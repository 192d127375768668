/*
 * Fetches one page of topic comments by sending objs[0] as TopicsID, objs[1] as page and objs[2]
 * as pagesize through operateHttp, so callers must pass all three in that order.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCommentListToAPP extends OPBase {
	
	public GetCommentListToAPP(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("TopicsID", objs[0]);
		rs.put("page", objs[1]);
		rs.put("pagesize", objs[2]);
		return operateHttp(0, "GetCommentListToAPP", rs);
	}
}
