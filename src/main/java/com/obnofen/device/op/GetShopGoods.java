/*
 * Sends args[0] as shopID to GetShopGoods through operateHttp and returns the Result as is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetShopGoods extends OPBase {

	public GetShopGoods(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("shopID", args[0]);
		return operateHttp(0, "GetShopGoods",r);
	}

}
