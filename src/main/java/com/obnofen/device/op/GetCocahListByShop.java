/*
 * Requests a page of coaches for a shop through operateHttp. params[0] is a Criteria whose
 * PageIndex and PageSize are sent as "page" and "pagesize", and params[1] is the shopID.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCocahListByShop extends OPBase {

	public GetCocahListByShop(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Criteria criteria=(Criteria)params[0];
		Object shopID=params[1];
		MyRow in=new MyRow();
		in.put("page", criteria.PageIndex);
		in.put("pagesize", criteria.PageSize);
		in.put("shopID", shopID);
		return operateHttp(0, "GetCocahListByShop",in);
	}

}
