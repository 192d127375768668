/*
 * Sends args[0] as search to GetQuestions through operate and maps the reply, which can arrive in
 * either of two shapes, into a Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetQuestions extends OPBase {

	public GetQuestions(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("search", args[0]);
		Object result = operate("GetQuestions", r);
		Result rt = new Result(10099);
		if (result != null) {
			// A bare SoapPrimitive carries only the status code, so no list is attached.
			if (result instanceof SoapPrimitive) {
				rt.code = Integer.parseInt(result.toString());
			} else if (result instanceof Vector) {
				// A Vector carries the code at index 0 and, on RT.SUCCESS, the rows at index 1 for
				// getList; any other reply type leaves code 10099.
				Vector<?> objects = (Vector<?>) result;
				rt.code = Integer.parseInt(objects.get(0).toString());
				if (rt.code == RT.SUCCESS) {
					SoapObject o = (SoapObject) objects.get(1);
					rt.obj = getList(o);
				}
			}
		}
		return rt;
	}

}
