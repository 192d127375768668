/*
 * Calls the SOAP operation ReleaseCooperation with args[0] as ID. A non-null reply is cast to
 * SoapPrimitive and its text is parsed as the result code, while a null reply keeps 10099.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapPrimitive;

public class ReleaseCooperation extends OPBase {
	public ReleaseCooperation(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("ID", args[0]);
		Object o = operate("ReleaseCooperation", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapPrimitive s = (SoapPrimitive) o;
			// Text that is not an integer throws NumberFormatException out of execute instead of
			// leaving 10099.
			result.code = Integer.parseInt(s.toString());
		}
		return result;
	}
}
