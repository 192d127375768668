/*
 * Looks up one product by sending paras[0] as GoodsID to the GetGoodsInfo operation through
 * operateHttp and returns its Result as it is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetGoodsInfo extends OPBase {
	public GetGoodsInfo(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... paras) throws Exception {
		MyRow rs = new MyRow();
		rs.put("GoodsID", paras[0]);
		return operateHttp(0, "GetGoodsInfo", rs);
	}
}
