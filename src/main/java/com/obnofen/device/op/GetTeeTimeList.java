/*
 * Sends params[0] as queryParam through operate and turns the SOAP reply into a Result: the code
 * comes from property 0, and on success the list comes from property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetTeeTimeList extends OPBase {

	public GetTeeTimeList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("queryParam", params[0]);
		Object obj = operate("GetTeeTimeList", row);
		// The code stays at 10099 when operate returns null, because it is only overwritten once a
		// reply arrives.
		Result result = new Result(10099);
		if (obj != null) {
			SoapObject path = (SoapObject) obj;
			result.code = Integer.parseInt(path.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				SoapObject dt = (SoapObject) path.getProperty(2);
				result.obj = getList(dt);
			}
		}
		return result;
	}
}
