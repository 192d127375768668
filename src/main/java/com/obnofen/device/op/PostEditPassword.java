/*
 * Sends a password change through operateHttp with first argument 0 as PostEditPassword: the old
 * and new passwords come from args[0] and args[1], and memberId comes from BC.session.m.ID.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostEditPassword extends OPBase {
	public PostEditPassword(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("memberId", BC.session.m.ID);
		param.put("oldPaw", args[0]);
		param.put("newPaw", args[1]);
		return operateHttp(0, "PostEditPassword", param);
	}
}
