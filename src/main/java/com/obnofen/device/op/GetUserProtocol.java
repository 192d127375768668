/*
 * Requests "GetUserProtocol" with an empty row through operateHttp mode 0 and returns its Result,
 * ignoring every argument to execute.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetUserProtocol extends OPBase {
	
	public GetUserProtocol(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 return operateHttp(0, "GetUserProtocol", row);
	}
}
