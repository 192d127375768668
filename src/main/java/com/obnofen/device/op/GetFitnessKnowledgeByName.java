/*
 * Sends objs[0] under the key Name to GetFitnessKnowledgeByName through operateHttp and hands back
 * the Result from that call as it is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetFitnessKnowledgeByName extends OPBase {
	
	public GetFitnessKnowledgeByName(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("Name", objs[0]);
		return operateHttp(0, "GetFitnessKnowledgeByName", rs);
	}
}
