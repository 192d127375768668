/*
 * Asks the "CheckIsExiseMemshiCardNo" operation about a card number and mobile number pair and
 * returns only the reply's status code, with nothing put in result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class CheckIsExiseMemshiCardNo extends OPBase {

	public CheckIsExiseMemshiCardNo(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object membershipCardNo = params[0];
		Object mobileNo = params[1];
		MyRow in = new MyRow();
		in.put("membershipCardNo", membershipCardNo);
		in.put("mobileNo", mobileNo);
		Object objRes = operate("CheckIsExiseMemshiCardNo", in);
		// The code stays 10099 if operate returns null.
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
		}
		return result;
	}

}
