/*
 * Looks up cities by sending params[0] as "key" to the "GetCityList" operation through
 * operateHttp; the operation name differs from the class name.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCitys extends OPBase{

	public GetCitys(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object key = params[0];
		MyRow in = new MyRow();
		in.put("key", key);
		return operateHttp(0, "GetCityList",in);
	}

}
