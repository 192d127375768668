/*
 * Fetches comments for one product by sending paras[0] as GoodsID to GetGoodsComment via
 * operateHttp and returns that Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 货品评论列表
 * 
 */
public class GetGoodsComment extends OPBase {

	public GetGoodsComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... paras) throws Exception {
		MyRow rs = new MyRow();
		rs.put("GoodsID", paras[0]);
		return operateHttp(0, "GetGoodsComment", rs);
	}
}
