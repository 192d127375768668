/*
 * Sends objects[0] as ID to the GetFavorList SOAP operation and builds a Result from the reply,
 * filling obj with getList's output from property 2 on success.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetFavorList extends OPBase {
	public GetFavorList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {

		MyRow rs = new MyRow();
		rs.put("ID", objects[0]);
		Object obj = operate( "GetFavorList", rs);
		Result r = new Result(10099);
		if (obj != null) {
			SoapObject so = (SoapObject) obj;
			// Property 0 carries the code; a non-numeric value makes parseInt throw out of
			// execute, and a null reply leaves the code at 10099.
			r.code = Integer.parseInt(so.getProperty(0).toString());
			if (r.code == RT.SUCCESS) {
				SoapObject soNet = (SoapObject) so.getProperty(2);
				r.obj = getList(soNet);
			}
		}
		return r;
	}
}
