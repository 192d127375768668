/*
 * Requests the GetCollectType operation through operateHttp with an empty MyRow, so execute reads
 * none of the arguments passed to it.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCollectType extends OPBase {

	public GetCollectType(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
			MyRow rs = new MyRow();
			return operateHttp(0, "GetCollectType", rs);
	}
}
