/*
 * Calls GetHobby through operateHttp with an empty MyRow and returns its Result, so execute
 * ignores every argument passed to it.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 爱好
 * 
 */
public class GetHobby extends OPBase {

	public GetHobby(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0, "GetHobby", rs);
	}
}
