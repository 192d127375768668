/*
 * Requests GetMyGivedList with memberID from BC.session.m.ID and page and pagesize from a
 * Criteria.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMyGivedList extends OPBase {

	public GetMyGivedList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		// The Criteria is read from args[1], so callers must pass at least two arguments; anything
		// other than a Criteria there throws ClassCastException.
		Criteria c = (Criteria) args[1];
		r.put("memberID", BC.session.m.ID);
		r.put("page", c.PageIndex);
		r.put("pagesize", c.PageSize);
		return operateHttp(0, "GetMyGivedList", r);
	}

}
