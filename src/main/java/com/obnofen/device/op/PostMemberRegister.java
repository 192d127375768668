/*
 * Registers a member through operateHttp as PostMemberRegister. The auth code comes first in
 * args[0], then the mobile in args[1] and the password in args[2], with this device's JPush
 * registration ID and pushType 1 added.
 */
package com.obnofen.device.op;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostMemberRegister extends OPBase {
	private Context context;

	public PostMemberRegister(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("AuthCode", args[0]);
		param.put("mobile", args[1]);
		param.put("password", args[2]);
		param.put("pushUID", JPushInterface.getRegistrationID(context));
		param.put("pushType", 1);
		return operateHttp(0, "PostMemberRegister", param);
	}

}
