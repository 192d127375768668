/*
 * Picks one of three comment-list services by the integer in params[0], sharing the page and page
 * size from params 1 and 2. Any value other than 1, 2 or 3 makes execute return null.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class MyCommentList extends OPBase {

	public MyCommentList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		int fun = (Integer) params[0];
		Result r = null;
		MyRow row = new MyRow();
		row.put("page", params[1]);
		row.put("pagesize", params[2]);
		switch (fun) {
		case 1:
			// 审核评论
			r = operateHttp(0, "GetAwaitCommentList", row);
			break;
		case 2:
			// 未回复 已回复评论
			row.put("memberID", BC.session.m.ID);
			row.put("type", params[3]);
			r = operateHttp(0, "GetAllCenterMeRe", row);
			break;
		case 3:
			// 已评价 未评价评论
			row.put("memberID", BC.session.m.ID);
			row.put("type", params[3]);
			r = operateHttp(0, "GetAllCenterMeCon", row);
			break;
		default:
			break;
		}
		return r;
	}
}
