/*
 * Adds params[1], which must be a MyData, under "cers" to the caller's MyRow from params[0], then
 * submits that row as "PostEditCoach" via operateHttp mode 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class PostEditCoach extends OPBase {
	
	public PostEditCoach(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = (MyRow) params[0];
		row.put("cers", (MyData) params[1]);
		return operateHttp(1, "PostEditCoach", row);
	}
}
