/*
 * Requests activity categories through operateHttp for one city, sending params[0] under the key
 * "cityCode".
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetActivityCategory extends OPBase {

	public GetActivityCategory(Context ctx) {
		super(ctx);
	}
  
	@Override
	public Result execute(Object... params) throws Exception {
		Object cityId=params[0];
		MyRow in=new MyRow();
		in.put("cityCode", cityId);
		return operateHttp(0, "GetActivityCategory",in);
	}

}
