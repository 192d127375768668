/*
 * Sends a PostPraiseCommonProblem request that pairs BC.session.m.ID, as MemId, with the problem
 * id given in args[0], through operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostPraiseCommonProblem extends OPBase {
	public PostPraiseCommonProblem(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("MemId", BC.session.m.ID);
		param.put("CommonProblemId", args[0]);
		return operateHttp(0, "PostPraiseCommonProblem", param);
	}
}
