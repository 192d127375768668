/*
 * Fetches one topic by sending params[0] as TopicsID to "GetTopicsToApp" through operateHttp mode
 * 0, and returns that call's Result as is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetTopicsToApp extends OPBase {

	public GetTopicsToApp(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Criteria c = new Criteria();
		MyRow row = new MyRow();
		row.put("TopicsID",  params[0]);
		return operateHttp(0, "GetTopicsToApp", row);
	}
}
