/*
 * Passes the caller's MyRow from params[0] unchanged to "PostEditMember" through operateHttp mode
 * 0 and returns its Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostEditMember extends OPBase {
	
	public PostEditMember(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = (MyRow) params[0];
        return operateHttp(0, "PostEditMember", row);
	}
}
