/*
 * Sends detailID, msg and type, taken from objects[0], objects[1] and objects[2], to GetGivedUrl
 * through operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetGivedUrl extends OPBase {

	public GetGivedUrl(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
		MyRow rs = new MyRow();
		rs.put("detailID", objects[0]);
		rs.put("msg", objects[1]);
		// The member ID comes from BC.session rather than from the arguments, so BC.session.m must
		// be set before execute runs.
		rs.put("memberID", BC.session.m.ID);
		rs.put("type", objects[2]);
		return operateHttp(0, "GetGivedUrl", rs);
	}
}
