/*
 * Requests one page from "PostAwaitCommentList" through operateHttp mode 0. The page and page size
 * come from params 0 and 1, and the member ID from the current session.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostAwaitCommentList extends OPBase {
	
	public PostAwaitCommentList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("page", params[0]);
        row.put("pagesize", params[1]);
        row.put("memberID", BC.session.m.ID);
        return operateHttp(0, "PostAwaitCommentList", row);
	}
}
