/*
 * Posts PostSetJoinBBS with BC.session.m.ID as memberID and the bbsID from args[0]. It has the
 * same row shape as PostSetQuitBBS.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostSetJoinBBS extends OPBase {
	public PostSetJoinBBS(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("memberID", BC.session.m.ID);
		param.put("bbsID", args[0]);
		return operateHttp(0, "PostSetJoinBBS", param);
	}
}
