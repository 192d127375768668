/*
 * Posts PostResetPasswordCheck with only the mobile from args[0] and the auth code from args[1],
 * through operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostResetPasswordCheck extends OPBase {
	public PostResetPasswordCheck(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("mobile", args[0]);
		param.put("authCode", args[1]);
		return operateHttp(0, "PostResetPasswordCheck", param);
	}
}
