/*
 * Sends objs[0] as CityID to GetMainPageActivity through operateHttp and returns the Result it
 * produces, with no changes made to it.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMainPageActivity extends OPBase {

	public GetMainPageActivity(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("CityID", objs[0]);
		Result	r = operateHttp(0, "GetMainPageActivity", rs);
		return r;
	}
}
