/*
 * Submits knowID and content from params 0 and 1, plus the member ID read from BC.session.m, to
 * "PostApplyKnowComment" via operateHttp mode 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostApplyKnowComment extends OPBase {
	
	public PostApplyKnowComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("memberID",  BC.session.m.ID);
		row.put("knowID",  params[0]);
		row.put("content",  params[1]);
		return operateHttp(1, "PostApplyKnowComment", row);
	}
}
