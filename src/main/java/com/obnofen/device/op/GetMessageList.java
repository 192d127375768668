/*
 * Calls GetMessageList through operate with args[0] as pagePara, then unpacks the SOAP reply into
 * a Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetMessageList extends OPBase {

	public GetMessageList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("pagePara", args[0]);
		Object result = operate("GetMessageList", r);
		// 10099 is the code left in place when operate returns null.
		Result rt = new Result(10099);
		if (result != null) {
			SoapObject soapObject = (SoapObject) result;
			// Property 0 of the reply is parsed as the status code.
			rt.code = Integer.parseInt(soapObject.getProperty(0).toString());
			if (rt.code == RT.SUCCESS) {
				// On RT.SUCCESS the rows sit at property index 2 and getList turns them into
				// rt.obj; other codes return with no list attached.
				SoapObject o = (SoapObject) soapObject.getProperty(2);
				rt.obj = getList(o);
			}
		}
		return rt;
	}

}
