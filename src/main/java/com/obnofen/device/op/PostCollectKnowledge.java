/*
 * Sends params[0] as KnowledgeID and params[1] as headline to "PostCollectKnowledge" through
 * operateHttp mode 0, returning its Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectKnowledge extends OPBase {
	
	public PostCollectKnowledge(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("KnowledgeID",  params[0]);
        row.put("headline",  params[1]);
		 return operateHttp(0, "PostCollectKnowledge", row);
	}
}
