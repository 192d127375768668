/*
 * Requests business images through operateHttp with an empty row. Any params are ignored and the
 * Result comes back as is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetBusinessImage extends OPBase {

	public GetBusinessImage(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in=new MyRow();
		return operateHttp(0, "GetBusinessImage",in);
	}

}
