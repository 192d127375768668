/*
 * Fetches a page of recruitment entries through operateHttp. It passes params[0] as shopID and
 * params[1] as recruitmentID, and takes the page index and page size from the Criteria in
 * params[2].
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetAPPotherRecruitmentList extends OPBase {

	public GetAPPotherRecruitmentList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object shopID=params[0];
		Object recruitmentID=params[1];
		Criteria criteria=(Criteria)params[2];

		MyRow in=new MyRow();
		in.put("shopID", shopID);
		in.put("recruitmentID", recruitmentID);
		in.put("pageIndex", criteria.PageIndex);
		in.put("pageSize",criteria.PageSize);
		return operateHttp(0, "GetAPPotherRecruitmentList",in);
	}

}
