/*
 * Requests a page of GetSendScondList for memberID from BC.session.m.ID; pageIndex and pageSize
 * come from the Criteria in args[0], which must not be null.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetSendScondList extends OPBase {

	public GetSendScondList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		Criteria c = (Criteria) args[0];
		MyRow r = new MyRow();
		r.put("pageIndex", c.PageIndex);
		r.put("pageSize", c.PageSize);
		r.put("memberID", BC.session.m.ID);
		return operateHttp(0, "GetSendScondList", r);
	}

}
