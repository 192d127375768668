/*
 * Sends orderNo and systemNumber from args[0] and args[1] through the SOAP call RemoveFoucs. From
 * a non-null SoapObject reply, property 0 becomes the code and property 4 is parsed into an
 * Integer obj. A null reply keeps code 10099 with no obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class RemoveFoucs extends OPBase {
	public RemoveFoucs(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("orderNo", args[0]);
		row.put("systemNumber", args[1]);
		Object o = operate("RemoveFoucs", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
			result.obj = Integer.parseInt(us.getProperty(4).toString());
		}
		return result;
	}
}
