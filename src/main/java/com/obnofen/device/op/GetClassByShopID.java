/*
 * Requests the classes of one shop through operateHttp, sending params[0] under the key "shopId"
 * and returning the Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetClassByShopID extends OPBase {

	public GetClassByShopID(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object shopid=params[0];
		MyRow in=new MyRow();
		in.put("shopId", shopid);
		return operateHttp(0, "GetClassByShopID",in);
	}

}
