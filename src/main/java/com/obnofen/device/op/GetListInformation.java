/*
 * Calls the GetListInformation SOAP operation with no parameters and, when property 0 parses to
 * RT.SUCCESS, stores getList's output from property 2 in obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetListInformation extends OPBase {
	public GetListInformation(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		Object obj = operate("GetListInformation", rs);
		// The code stays 10099 if operate returns null, while a non-numeric property 0 makes
		// parseInt throw out of execute.
		Result r = new Result(10099);
		if (obj != null) {
			SoapObject so = (SoapObject) obj;
			r.code = Integer.parseInt(so.getProperty(0).toString());
			if (r.code == RT.SUCCESS) {
				SoapObject soNet = (SoapObject) so.getProperty(2);
				r.obj = getList(soNet);
			}

		}
		return r;
	}
}
