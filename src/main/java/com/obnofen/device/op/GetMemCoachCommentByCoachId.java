/*
 * Requests GetMemCoachCommentByCoachId with CommentType from args[0]; coachID is read from
 * BC.session.m.ID rather than passed in.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMemCoachCommentByCoachId extends OPBase{

	public GetMemCoachCommentByCoachId(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow s = new MyRow();
		// BC.session and its m must be set before execute runs, or this line throws
		// NullPointerException.
		s.put("coachID", BC.session.m.ID);
		s.put("CommentType", args[0]);
		return operateHttp(0, "GetMemCoachCommentByCoachId",s);
	}

}
