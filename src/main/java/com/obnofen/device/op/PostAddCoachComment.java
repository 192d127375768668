/*
 * Converts params[0] into a row with U.toRow and sends it to "PostAddCoachComment" through
 * operateHttp mode 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class PostAddCoachComment extends OPBase {
	
	public PostAddCoachComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = U.toRow(params[0]);
		return operateHttp(1, "PostAddCoachComment", row);
	}
}
