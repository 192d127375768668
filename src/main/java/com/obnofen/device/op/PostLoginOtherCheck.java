/*
 * Posts PostLoginOtherCheck with uid, type and username taken from args[0], args[1] and args[2].
 * It adds this device's JPush registration ID as pushUID and pushType 1, so callers must pass at
 * least three arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostLoginOtherCheck extends OPBase {
	private Context context;

	public PostLoginOtherCheck(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("uid", args[0]);
		param.put("type", args[1]);
		param.put("username", args[2]);
		param.put("pushUID", JPushInterface.getRegistrationID(context));
		param.put("pushType", 1);
		return operateHttp(0, "PostLoginOtherCheck", param);
	}
}
