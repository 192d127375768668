/*
 * Fetches one message by ID, choosing which remote call to make from a type code in args[1].
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMessageDetail extends OPBase {

	public GetMessageDetail(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("ID", args[0]);

		Result result = null;
		// args[1] must be a String holding 1 or 2: 1 calls GetMyMessageDetail, 2 calls
		// GetSysMessageDetail, any other number returns null, and non-numeric text throws
		// NumberFormatException.
		switch (Integer.parseInt((String) args[1])) {
		case 1:
			result = operateHttp(0,"GetMyMessageDetail", row);
			break;
		case 2:
			result = operateHttp(0,"GetSysMessageDetail", row);
			break;
		}
		return result;
	}

}
