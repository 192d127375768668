/*
 * Sends params[0] as ID and the session member's ID as operationUser to "PostDeleteResumeInfo" via
 * operateHttp mode 0, so a session must exist.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostDeleteResumeInfo extends OPBase {

	public PostDeleteResumeInfo(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
        MyRow row = new MyRow();
		row.put("ID",  params[0]);
		row.put("operationUser",BC.session.m.ID);
		return operateHttp(0, "PostDeleteResumeInfo", row);
	}
}
