/*
 * Fetches one fitness-knowledge entry by sending objs[0] as ID to GetFitnessKnowledgeById via
 * operateHttp and returns that Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetFitnessKnowledgeById extends OPBase {
	
	public GetFitnessKnowledgeById(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("ID", objs[0]);
		return operateHttp(0, "GetFitnessKnowledgeById", rs);
	}
}
