package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.PayInfo;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * Asks the server for the WeChat prepay id of an order; args[0] must be a PayInfo. On success
 * obj is the prepay id.
 */
public class GetPrepayIdTask extends OPBase {

	public GetPrepayIdTask(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		PayInfo payInfo = (PayInfo) args[0];
		MyRow param = new MyRow();
		param.put("orderID", payInfo.orderid);
		return operateHttp(0, "GetPrepayId", param);
	}
}
