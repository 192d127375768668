/*
 * Calls "GetUnReadMessageCount" through operateHttp mode 0 with an empty row; any params passed to
 * execute are ignored.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetUnReadMessageCount extends OPBase {
	
	public GetUnReadMessageCount(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 return operateHttp(0, "GetUnReadMessageCount", row);
	}
}
