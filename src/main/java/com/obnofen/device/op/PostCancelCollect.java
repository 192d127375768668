/*
 * Sends CollectID and CollectType, from params 0 and 1 in that order, to "PostCancelCollect" via
 * operateHttp mode 0 and returns its Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCancelCollect extends OPBase {
	
	public PostCancelCollect(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("CollectID",params[0]);
		row.put("CollectType",  params[1]);
		return operateHttp(0, "PostCancelCollect", row);
	}
}
