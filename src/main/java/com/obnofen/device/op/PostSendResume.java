/*
 * Serializes args[0] with Gson into one JSON string and sends it as the only field, ResumeAndShop,
 * of a PostSendResume request. A null argument becomes the text null.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;
import com.google.gson.Gson;

public class PostSendResume extends OPBase {
	public PostSendResume(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		Gson gson = new Gson();
		String resumeAndShop = gson.toJson(args[0]);
		param.put("ResumeAndShop", resumeAndShop);
		return operateHttp(0, "PostSendResume", param);
	}
}
