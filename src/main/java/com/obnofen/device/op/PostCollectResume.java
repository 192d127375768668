/*
 * Sends params[0] as ResumeID and params[1] as headline to "PostCollectResume" via operateHttp
 * mode 0 and hands back its Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectResume extends OPBase {

	public PostCollectResume(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("ResumeID",  params[0]);
        row.put("headline",  params[1]);
        return operateHttp(0, "PostCollectResume", row);
	}
}
