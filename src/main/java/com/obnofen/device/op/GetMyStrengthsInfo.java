/*
 * Sends GetMyStrengthsInfo through operateHttp with an empty MyRow; none of the arguments given to
 * execute are read.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMyStrengthsInfo extends OPBase {

	public GetMyStrengthsInfo(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		return operateHttp(0, "GetMyStrengthsInfo", r);
	}

}
