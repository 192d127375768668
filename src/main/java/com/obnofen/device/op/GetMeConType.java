/*
 * Sends GetMeConType through operateHttp with an empty MyRow, so the request carries no parameters
 * and execute reads none of its arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMeConType extends OPBase{

	public GetMeConType(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		return operateHttp(0, "GetMeConType",r);
	}

}
