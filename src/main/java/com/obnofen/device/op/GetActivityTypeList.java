/*
 * Requests the activity type list through operateHttp with an empty row, ignoring any params
 * passed in.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetActivityTypeList extends OPBase {

	public GetActivityTypeList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in=new MyRow();
		return operateHttp(0, "GetActivityTypeList",in);
	}

}
