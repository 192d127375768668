/*
 * Adds the Gson JSON text of args[1] as Certificate and of args[2] as MyStrengthsInfo to the
 * caller's MyRow in args[0]. That row is changed in place, not copied, and is then posted as
 * PostSaveResumeInfo.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;
import com.google.gson.Gson;

public class PostSaveResumeInfo extends OPBase {
	public PostSaveResumeInfo(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = (MyRow) args[0];
		Gson gson = new Gson();
		String ctf = gson.toJson(args[1]);
		String msi = gson.toJson(args[2]);
		param.put("Certificate", ctf);
		param.put("MyStrengthsInfo", msi);
		return operateHttp(0, "PostSaveResumeInfo", param);
	}
}
