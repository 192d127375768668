/*
 * Builds a paged GetMyResumeList request: pageIndex and pageSize come from the Criteria in
 * args[0], memberID from BC.session.m.ID, and operateHttp sends it with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 获取我的简历列表
 */
public class GetMyResumeList extends OPBase {

	public GetMyResumeList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		Criteria c = (Criteria) args[0];
		MyRow r = new MyRow();
		r.put("pageIndex", c.PageIndex);
		r.put("pageSize", c.PageSize);
		r.put("memberID", BC.session.m.ID);
		return operateHttp(0, "GetMyResumeList", r);
	}

}
