/*
 * Posts SendGiveOrderDetail with detailID and msg from args[0] and args[1], BC.session.m.ID as
 * memberID, and type from args[2], through operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class SendGiveOrderDetail extends OPBase {
	public SendGiveOrderDetail(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("detailID", args[0]);
		param.put("msg", args[1]);
		param.put("memberID", BC.session.m.ID);
		param.put("type", args[2]);
		return operateHttp(0, "SendGiveOrderDetail", param);
	}
}
