/*
 * Sends a board ID, a page index and a page size, taken from params 0 to 2 in that order, to
 * "GetTopicsListToApp" through operateHttp mode 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetTopicsListToApp extends OPBase {
	
	public GetTopicsListToApp(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("bbsID",  params[0]);
		row.put("pageIndex", params[1]);
		row.put("pageSize", params[2]);
		return operateHttp(0, "GetTopicsListToApp", row);
	}
}
