/*
 * Sends objs[0] as typeId to GetListFitnessKnowledgeByTypeId through operateHttp and returns its
 * Result unchanged, so at least one argument is required.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetListFitnessKnowledgeByTypeId extends OPBase {
	
	public GetListFitnessKnowledgeByTypeId(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("typeId", objs[0]);
		return operateHttp(0, "GetListFitnessKnowledgeByTypeId", rs);
	}
}
