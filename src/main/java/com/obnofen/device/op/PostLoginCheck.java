/*
 * Checks a mobile login with the number in args[0] and the auth code in args[1]. It adds this
 * device's JPush registration ID as pushUID and pushType 1, then posts PostLoginCheck through
 * operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostLoginCheck extends OPBase {
	private Context context;

	public PostLoginCheck(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("mobile", args[0]);
		param.put("authCode", args[1]);
		param.put("pushUID", JPushInterface.getRegistrationID(context));
		param.put("pushType", 1);
		return operateHttp(0, "PostLoginCheck", param);
	}
}
