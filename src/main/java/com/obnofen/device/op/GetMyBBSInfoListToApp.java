/*
 * Requests a page of GetMyBBSInfoListToApp entries for the member in args[0]; args[1] is the page
 * index and args[2] the page size, in that order.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMyBBSInfoListToApp extends OPBase{

	public GetMyBBSInfoListToApp(Context c) {
		super(c);				
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("memberID", args[0]);
		r.put("pageIndex", args[1]);
		r.put("pageSize", args[2]);
		return operateHttp(0, "GetMyBBSInfoListToApp", r);
	}

}
