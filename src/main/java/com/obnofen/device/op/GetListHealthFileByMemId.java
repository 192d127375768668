/*
 * Takes the member ID from BC.session rather than from its arguments and sends it to
 * GetListHealthFileByMemId via operateHttp, so a session member must exist before execute.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetListHealthFileByMemId extends OPBase {
	
	public GetListHealthFileByMemId(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("memberID", BC.session.m.ID);
		return operateHttp(0, "GetListHealthFileByMemId", rs);
	}
}
