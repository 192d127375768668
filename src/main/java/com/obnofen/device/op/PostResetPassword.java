/*
 * Resets a password in one PostResetPassword request. It carries the mobile, the auth code and the
 * new password from args[0], args[1] and args[2], with no session values added.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostResetPassword extends OPBase {
	public PostResetPassword(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("mobile", args[0]);
		param.put("authCode", args[1]);
		param.put("resetPassword", args[2]);
		return operateHttp(0, "PostResetPassword", param);
	}
}
