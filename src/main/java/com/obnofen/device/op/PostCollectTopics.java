/*
 * Sends params[0] as TopicsID and params[1] as headline to "PostCollectTopics" through operateHttp
 * mode 0 and returns the Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectTopics extends OPBase {
	
	public PostCollectTopics(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("TopicsID",  params[0]);
        row.put("headline",  params[1]);
		 return operateHttp(0, "PostCollectTopics", row);
	}
}
