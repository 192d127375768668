/*
 * Requests GetMyBBSInfo through operateHttp with MemID from args[0] and BBSID from args[1]; the
 * member is supplied by the caller, not read from BC.session.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMyBBSInfo extends OPBase {

	public GetMyBBSInfo(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("MemID", args[0]);
		r.put("BBSID", args[1]);
		return operateHttp(0, "GetMyBBSInfo", r);
	}

}
