/*
 * Sends a PostReplyComment request through operateHttp with first argument 1. It carries
 * BC.session.m.ID as memberID, args[0] as reCom and args[1] as comID.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostReplyComment extends OPBase {
	public PostReplyComment(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("memberID", BC.session.m.ID);
		param.put("reCom", args[0]);
		param.put("comID", args[1]);
		return operateHttp(1, "PostReplyComment", param);
	}
}
