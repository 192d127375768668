/*
 * Sends the current session's member ID with infoID and content taken from params 0 and 1 to
 * "PostApplyInfoComment" through operateHttp mode 1. BC.session.m must be set.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostApplyInfoComment extends OPBase {

	public PostApplyInfoComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("memberID", BC.session.m.ID);
		row.put("infoID", params[0]);
		row.put("content", params[1]);
		return operateHttp(1, "PostApplyInfoComment", row);
	}
}
