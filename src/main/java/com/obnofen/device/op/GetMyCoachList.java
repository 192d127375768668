/*
 * Requests GetMyCoachList through operateHttp, taking paging from the Criteria in args[0] and
 * memberID from BC.session.m.ID.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMyCoachList extends OPBase {

	public GetMyCoachList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow s = new MyRow();
		Criteria c = (Criteria) args[0];
		// The keys here are page and pagesize, lowercase, unlike the pageIndex and pageSize sent
		// by other requests.
		s.put("page", c.PageIndex);
		s.put("pagesize", c.PageSize);
		s.put("memberID", BC.session.m.ID);
		return operateHttp(0, "GetMyCoachList", s);
	}

}
