/*
 * Sends params[0] as coachID to "PostCoachPraise" via operateHttp mode 0; no member ID is added,
 * unlike in PostCollectCoach.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCoachPraise extends OPBase {
	
	public PostCoachPraise(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 row.put("coachID",  params[0]);
		 return operateHttp(0, "PostCoachPraise", row);
	}
}
