/*
 * Requests a page of GetOrderList for memberID from BC.session.m.ID, filtered by the status in
 * args[0].
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetOrderList extends OPBase{

	public GetOrderList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r=new MyRow();
		// Paging comes from the Criteria in args[1] and is sent under the lowercase keys page and
		// pagesize.
		Criteria c = (Criteria) args[1];
		r.put("memberID", BC.session.m.ID);
		r.put("status",args[0]);
		r.put("page",c.PageIndex);
		r.put("pagesize",c.PageSize);
		return operateHttp(0,"GetOrderList",r);
	}

}
