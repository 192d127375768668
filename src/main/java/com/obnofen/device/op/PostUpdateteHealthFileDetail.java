/*
 * Hands args[0] as it is to operateHttp under the name PostUpdateteHealthFileDetail, with first
 * argument 0; no row is built here.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;

public class PostUpdateteHealthFileDetail extends OPBase {
	public PostUpdateteHealthFileDetail(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		return operateHttp(0, "PostUpdateteHealthFileDetail", args[0]);
	}
}
