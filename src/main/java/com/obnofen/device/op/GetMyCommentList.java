/*
 * Sends args[0] as search to GetMyCommentList through operate and turns the SOAP object it returns
 * into a Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetMyCommentList extends OPBase {

	public GetMyCommentList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("search", args[0]);
		Object result = operate("GetMyCommentList", r);
		// Code 10099 survives only when operate gives back null; otherwise property 0 replaces it.
		Result rt = new Result(10099);
		if (result != null) {
			SoapObject soapObject = (SoapObject) result;
			rt.code = Integer.parseInt(soapObject.getProperty(0).toString());
			if (rt.code == RT.SUCCESS) {
				// Property 2 holds the rows that getList converts into rt.obj; a code other than
				// RT.SUCCESS returns with the code alone.
				SoapObject o = (SoapObject) soapObject.getProperty(2);
				rt.obj = getList(o);
			}
		}
		return rt;
	}

}
