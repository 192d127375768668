/*
 * Posts PostRecruitment through operateHttp with first argument 0. It carries args[0] as id and
 * args[1] as headline and adds nothing from the session.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostRecruitment extends OPBase {
	public PostRecruitment(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("id", args[0]);
		param.put("headline", args[1]);
		return operateHttp(0, "PostRecruitment", param);
	}
}
