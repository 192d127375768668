/*
 * Calls GetMyBBSDetail through operate with BBSID, then reads the SOAP reply: property 0 is parsed
 * as the status code and, only when it equals RT.SUCCESS, property 2 is converted by getList into
 * rt.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetMyBBSDetail extends OPBase {

	public GetMyBBSDetail(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		// args[0] is the board whose members are asked for.
		r.put("BBSID", args[0]);
		Object result = operate("GetMyBBSDetail", r);
		// If operate returns null the Result keeps code 10099 and no list is set.
		Result rt = new Result(10099);
		if (result != null) {
			SoapObject soapObject = (SoapObject) result;
			// A property 0 that is not an integer makes parseInt throw NumberFormatException out
			// of execute.
			rt.code = Integer.parseInt(soapObject.getProperty(0).toString());
			if (rt.code == RT.SUCCESS) {
				SoapObject o = (SoapObject) soapObject.getProperty(2);
				rt.obj = getList(o);
			}
		}
		return rt;
	}

}
