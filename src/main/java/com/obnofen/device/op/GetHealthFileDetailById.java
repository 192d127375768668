/*
 * Sends objs[0] under the key memberid to GetHealthFileDetailById through operateHttp and returns
 * that Result without changing it.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetHealthFileDetailById extends OPBase {
	
	public GetHealthFileDetailById(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("memberid",objs[0]);
		return operateHttp(0, "GetHealthFileDetailById", rs);
	}
}
