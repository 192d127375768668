/*
 * Passes params[0] under the key ID to "PostCancelPraise" through operateHttp mode 0 and returns
 * the resulting Result directly.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCancelPraise extends OPBase {
	
	public PostCancelPraise(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 row.put("ID",  params[0]);
		 return operateHttp(0, "PostCancelPraise", row);
	}
}
