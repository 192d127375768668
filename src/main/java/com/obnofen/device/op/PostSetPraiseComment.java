/*
 * Sends PostSetPraiseComment with only CommentID from args[0]. No session member is added, and
 * operateHttp gets first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostSetPraiseComment extends OPBase {
	public PostSetPraiseComment(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("CommentID", args[0]);
		return operateHttp(0, "PostSetPraiseComment", param);
	}
}
