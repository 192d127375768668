/*
 * Requests GetRecommendShopList through operateHttp with paging taken from the Criteria in
 * args[0].
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetRecommendShopList extends OPBase {

	public GetRecommendShopList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		Criteria c = (Criteria) args[0];
		MyRow r = new MyRow();
		// CityID is args[1], after the Criteria, while page and pagesize are read from that
		// Criteria.
		r.put("CityID", args[1]);
		r.put("page", c.PageIndex);
		r.put("pagesize", c.PageSize);
		return operateHttp(0, "GetRecommendShopList", r);
	}

}
