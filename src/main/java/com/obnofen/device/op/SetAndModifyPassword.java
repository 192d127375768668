/*
 * Sets or changes a password through the SOAP call SetAndModifyPassword. Only property 0 of a
 * non-null SoapObject reply is read, as the result code, and 10099 stays when operate returns
 * null.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class SetAndModifyPassword extends OPBase {
	public SetAndModifyPassword(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		// Six fixed positions are read: mobileNo, newPassword, verificationCode, tagSource,
		// oldPassword and membershipCardNo come from args[0] through args[5]. Fewer arguments
		// throw ArrayIndexOutOfBoundsException before any call.
		MyRow row = new MyRow();
		row.put("mobileNo", args[0]);
		row.put("newPassword", args[1]);
		row.put("verificationCode", args[2]);
		row.put("tagSource", args[3]);
		row.put("oldPassword", args[4]);
		row.put("membershipCardNo", args[5]);
		Object o = operate("SetAndModifyPassword", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
		}
		return result;
	}
}
