/*
 * Requests city weather through operateHttp with an empty row. Params are ignored and the Result
 * is passed straight back.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCityWeather extends OPBase {

	public GetCityWeather(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in=new MyRow();
		return operateHttp(0, "GetCityWeather",in);
	}

}
