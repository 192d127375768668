/*
 * Logs in with the login name in args[0] and the password in args[1]. It adds this device's JPush
 * registration ID as pushUID and a fixed pushType of 1, then sends them as PostLogin through
 * operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostLogin extends OPBase {
	private Context context;

	public PostLogin(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("loginname", args[0]);
		param.put("password", args[1]);
		param.put("pushUID", JPushInterface.getRegistrationID(context));
		param.put("pushType", 1);
		return operateHttp(0, "PostLogin", param);
	}
}
