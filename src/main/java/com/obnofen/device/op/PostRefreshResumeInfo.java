/*
 * Sends PostRefreshResumeInfo with the resume ID from args[0] and BC.session.m.ID as
 * operationUser, through operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostRefreshResumeInfo extends OPBase {
	public PostRefreshResumeInfo(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("ID", args[0]);
		param.put("operationUser", BC.session.m.ID);
		return operateHttp(0, "PostRefreshResumeInfo", param);
	}
}
