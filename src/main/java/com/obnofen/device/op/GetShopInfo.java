/*
 * Sends args[0] as shopId to GetShopInfo through operateHttp; note the lowercase d, unlike shopID
 * in the goods request.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 获取店铺信息
 */
public class GetShopInfo extends OPBase {

	public GetShopInfo(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("shopId", args[0]);
		return operateHttp(0, "GetShopInfo", r);
	}
}
