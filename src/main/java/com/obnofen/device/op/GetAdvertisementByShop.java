/*
 * Forwards params[0] as "TypeID" and params[1] as "cityId" through operateHttp and returns its
 * Result untouched. The two keys differ in case, so keep them exactly as written.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * 获取广告，传入类型和城市id
 */
public class GetAdvertisementByShop extends OPBase {

	public GetAdvertisementByShop(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object typeId=params[0];
		Object cityId=params[1];
		MyRow in=new MyRow();
		in.put("TypeID", typeId);
		in.put("cityId", cityId);
		
		return operateHttp(0, "GetAdvertisementByShop",in);
	}

}
