/*
 * Sends a card number, mobile number and verification code to the "Activation" operation and
 * builds a Result from the reply: property 0 gives the status code and, when it equals RT.SUCCESS,
 * the first entry of property 2 is turned into a row by getRow.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class Activation extends OPBase {

	public Activation(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object membershipCardNo = params[0];
		Object mobileNo = params[1];
		Object verificationCode = params[2];
		// The code stays 10099 if operate returns null.
		Result result = new Result(10099);
		MyRow in = new MyRow();
		in.put("membershipCardNo", membershipCardNo);
		in.put("mobileNo", mobileNo);
		in.put("verificationCode", verificationCode);
		Object objRes = operate("Activation", in);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				SoapObject datalist = (SoapObject) objInfo.getProperty(2);
				SoapObject data = (SoapObject) datalist.getProperty(0);
				result.obj = getRow(data);
			}
		}
		return result;
	}

}
