/*
 * Requests GetReCommentMe for memberID from BC.session.m.ID; args[0] is type, args[1] page and
 * args[2] pagesize, passed straight through without a Criteria.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetReCommentMe extends OPBase {

	public GetReCommentMe(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("memberID", BC.session.m.ID);
		r.put("type", args[0]);
		r.put("page", args[1]);
		r.put("pagesize", args[2]);
		return operateHttp(0, "GetReCommentMe", r);
	}

}
