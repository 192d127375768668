/*
 * Submits a mobile number, verification code and tag source to "CheckVerificationCode" and returns
 * a Result holding only the status code from reply property 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class CheckVerificationCode extends OPBase {

	public CheckVerificationCode(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object mobileNo = params[0];
		Object verificationCode = params[1];
		Object tagSource = params[2];
		// Created before the call, so a null reply leaves the code at 10099 and obj unset.
		Result result = new Result(10099);
		MyRow in = new MyRow();
		in.put("mobileNo", mobileNo);
		in.put("verificationCode", verificationCode);
		in.put("tagSource", tagSource);
		Object objRes = operate("CheckVerificationCode", in);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
		}
		return result;
	}

}
