/*
 * Sends args[0] under the lowercase key memberid to the GetMemberInfo call through operateHttp and
 * returns its Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMemberInfo extends OPBase{

	public GetMemberInfo(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("memberid", args[0]);
		return operateHttp(0, "GetMemberInfo", r);
	}

}
