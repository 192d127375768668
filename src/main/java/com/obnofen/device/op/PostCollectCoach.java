/*
 * Sends params[0] as coachID and the session member's ID as memberID to "PostCollectCoach" through
 * operateHttp mode 0, so BC.session.m must be set.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectCoach extends OPBase {
	
	public PostCollectCoach(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		 row.put("coachID",  params[0]);
		 row.put("memberID",  BC.session.m.ID);
		 return operateHttp(0, "PostCollectCoach", row);
	}
}
