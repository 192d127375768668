/*
 * Sends args[0] under the lowercase key id to GetRecruitmentDetails through operateHttp and
 * returns the Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetRecruitmentDetails extends OPBase{

	public GetRecruitmentDetails(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r=new MyRow();
		r.put("id", args[0]);
		return operateHttp(0, "GetRecruitmentDetails",r);
	}

}
