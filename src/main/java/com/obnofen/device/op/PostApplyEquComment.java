/*
 * Posts the session member's ID together with equID and content, taken from params 0 and 1, to
 * "PostApplyEquComment" through operateHttp mode 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostApplyEquComment extends OPBase {
	
	public PostApplyEquComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("memberID", BC.session.m.ID);
		row.put("equID", params[0]);
		row.put("content", params[1]);
		return operateHttp(1, "PostApplyEquComment", row);
	}
}
