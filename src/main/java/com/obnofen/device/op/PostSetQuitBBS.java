/*
 * Posts PostSetQuitBBS with BC.session.m.ID as memberID and the bbsID from args[0]. It mirrors
 * PostSetJoinBBS apart from the request name.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostSetQuitBBS extends OPBase {
	public PostSetQuitBBS(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("memberID", BC.session.m.ID);
		param.put("bbsID", args[0]);
		return operateHttp(0, "PostSetQuitBBS", param);
	}
}
