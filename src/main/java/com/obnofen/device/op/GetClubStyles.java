/*
 * Sends params[0] under "coachInfo" to "GetClubStyles" and returns the status code and, on
 * success, the first entry of reply property 2 as a string in result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetClubStyles extends OPBase {

	public GetClubStyles(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object coachId = params[0];
		MyRow in = new MyRow();
		in.put("coachInfo", coachId);
		Object objRes = operate("GetClubStyles", in);
		// Left at 10099 with no obj when operate returns null.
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
