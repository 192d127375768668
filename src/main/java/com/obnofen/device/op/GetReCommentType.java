/*
 * Calls GetReCommentType through operateHttp with an empty MyRow; arguments given to execute are
 * ignored.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetReCommentType extends OPBase {

	public GetReCommentType(Context c) {
		super(c);

	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow s = new MyRow();
		return operateHttp(0, "GetReCommentType", s);
	}

}
