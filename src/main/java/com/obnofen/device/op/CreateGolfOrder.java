/*
 * Sends one order-info value to "CreateGolfOrder" and returns the status code from reply property
 * 0, with property 1 parsed as an integer into result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class CreateGolfOrder extends OPBase {

	public CreateGolfOrder(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		
		Object orderInfo=params[0];

		MyRow in = new MyRow();
		in.put("orderInfo", orderInfo);

		Object objRes = operate("CreateGolfOrder", in);
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			// This is parsed even when the code is not success, so property 1 must be numeric in
			// every reply.
			result.obj = Integer.parseInt(objInfo.getProperty(1).toString());
		}
		return result;
	}

}
