/*
 * Adds params[1], which must be a MyData, to the caller's own MyRow under "cers", which changes
 * that row. It then submits the row as "PostApplyCoach" via operateHttp mode 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class PostApplyCoach extends OPBase {

	public PostApplyCoach(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = (MyRow) params[0];
		row.put("cers", (MyData) params[1]);
		return operateHttp(1, "PostApplyCoach", row);
	}
}
