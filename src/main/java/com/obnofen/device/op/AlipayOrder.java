/*
 * Builds an "AlipayOrder" request from the system number, amount, card number and order number. It
 * returns the reply's status code and, when that equals RT.SUCCESS, the first entry of property 2
 * as a string in result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class AlipayOrder extends OPBase {

	public AlipayOrder(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object systemNumber = params[0];
		Object Money = params[1];
		Object membershipCardNo = params[2];
		Object OrderNo = params[3];

		MyRow in = new MyRow();
		in.put("systemNumber", systemNumber);
		in.put("money", Money);
		// The card number goes out under the key "number", not under its own name.
		in.put("number", membershipCardNo);
		in.put("OrderNo", OrderNo);
		Object objRes = operate("AlipayOrder", in);
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				SoapObject datalist = (SoapObject) objInfo.getProperty(2);
				result.obj = datalist.getProperty(0).toString();
			}
		}
		return result;
	}

}
