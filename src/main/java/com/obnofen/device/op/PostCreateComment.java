/*
 * Sends params[0] as comment and the session member's ID under memberId, with a lowercase d, to
 * "PostCreateComment" through operateHttp mode 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCreateComment extends OPBase {

	public PostCreateComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("comment",  params[0]);
        row.put("memberId",  BC.session.m.ID);
		return operateHttp(0, "PostCreateComment", row);
	}
}
