/*
 * Sends objs[0] under the key Type to GetFitnessKnowledgeTypeByType through operateHttp and
 * returns its Result, so at least one argument is required.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetFitnessKnowledgeTypeByType extends OPBase {
	
	public GetFitnessKnowledgeTypeByType(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("Type", objs[0]);
		return operateHttp(0, "GetFitnessKnowledgeTypeByType", rs);
	}
}
