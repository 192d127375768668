/*
 * Sends args[0] under the key mobile to GetRegisterMobileCode through operateHttp and returns its
 * Result as is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 获取注册验证码
 */
public class GetRegisterMobileCode extends OPBase {

	public GetRegisterMobileCode(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("mobile", args[0]);
		return operateHttp(0, "GetRegisterMobileCode", r);
	}

}
