/*
 * Submits an order as PostSubmitOrder. goodsID, goodsNum, remark and payType come from args[0]
 * through args[3], and memberID comes from BC.session.m.ID, so callers must pass at least four
 * arguments.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostSubmitOrder extends OPBase {
	public PostSubmitOrder(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("goodsID", args[0]);
		param.put("goodsNum", args[1]);
		param.put("remark", args[2]);
		param.put("payType", args[3]);
		param.put("memberID", BC.session.m.ID);
		return operateHttp(0, "PostSubmitOrder", param);
	}
}
