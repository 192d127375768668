/*
 * Queries "GetWorkState" through operateHttp mode 0 with an empty row; execute's params are never
 * read.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetWorkState extends OPBase {
	
	public GetWorkState(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 return operateHttp(0, "GetWorkState", row);
	}
}
