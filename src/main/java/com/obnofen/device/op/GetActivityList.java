/*
 * Requests a page of activities of one type through operateHttp. Mind the order: params[0] is the
 * Criteria that supplies page index and size, and params[1] is the type id sent as "actTypeID".
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetActivityList extends OPBase {

	public GetActivityList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Criteria criteria = (Criteria) params[0];
		Object typeId = params[1];

		MyRow in = new MyRow();
		in.put("actTypeID", typeId);
		in.put("pageIndex", criteria.PageIndex);
		in.put("pageSize", criteria.PageSize);
		return operateHttp(0, "GetActivityList", in);
	}

}
