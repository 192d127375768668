/*
 * Calls "deleteHealthDoc" through operateHttp, taking memberId from BC.session.m.ID and the
 * document id from params[0].
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class DeleteHealthDoc extends OPBase {

	public DeleteHealthDoc(Context ctx) {
		super(ctx);
	}


	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in=new MyRow();
		in.put("memberId",BC.session.m.ID);
		in.put("docId",params[0]);
		return operateHttp(0, "deleteHealthDoc",in);
	}

}
