/*
 * Calls the SOAP operation RemoveBBS with args[0] as ID. A non-null SoapPrimitive reply is parsed
 * into the result code, a null reply keeps the initial 10099, and non-numeric text throws
 * NumberFormatException.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapPrimitive;

public class RemoveBBS extends OPBase {
	public RemoveBBS(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("ID", args[0]);
		Object o = operate("RemoveBBS", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapPrimitive s = (SoapPrimitive) o;
			result.code = Integer.parseInt(s.toString());
		}
		return result;
	}
}
