/*
 * Calls GetDrawBackReasons through operateHttp with no parameters, so execute works with any
 * number of arguments, including none at all.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetDrawBackReasons extends OPBase {

	public GetDrawBackReasons(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
		MyRow rs=new MyRow();
		return operateHttp(0, "GetDrawBackReasons", rs);
	}
}
