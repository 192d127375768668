/*
 * Requests GetResumeDetails with id from args[0] and an optional type from args[1].
 */
package com.obnofen.device.op;

import android.content.Context;
import android.text.TextUtils;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetResumeDetails extends OPBase {

	public GetResumeDetails(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("id", args[0]);
		// type is left out only for an empty string; a null args[1] becomes "null" through
		// String.valueOf and is still put.
		if (!TextUtils.isEmpty(String.valueOf(args[1])))
			r.put("type", args[1]);
		return operateHttp(0,"GetResumeDetails", r);
	}

}
