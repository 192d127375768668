/*
 * Sends PostSetIsOpen with the ID and isOpen values from args[0] and args[1], and BC.session.m.ID
 * as operationUser, through operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostSetIsOpen extends OPBase {
	public PostSetIsOpen(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("ID", args[0]);
		param.put("isOpen", args[1]);
		param.put("operationUser", BC.session.m.ID);
		return operateHttp(0, "PostSetIsOpen", param);
	}
}
