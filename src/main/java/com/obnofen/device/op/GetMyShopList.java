/*
 * Requests GetMyShopList with userId taken from BC.session.m.ID; execute reads no arguments, so
 * the request depends only on that session value.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 获取我的店铺列表
 */
public class GetMyShopList extends OPBase {

	public GetMyShopList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("userId", BC.session.m.ID);
		return operateHttp(0, "GetMyShopList", r);
	}

}
