/*
 * Sends params[0] as NewsID and params[1] as headline to "PostCollectNews" through operateHttp
 * mode 0, returning that call's Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectNews extends OPBase {
	
	public PostCollectNews(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("NewsID",  params[0]);
        row.put("headline",  params[1]);
		 return operateHttp(0, "PostCollectNews", row);
	}
}
