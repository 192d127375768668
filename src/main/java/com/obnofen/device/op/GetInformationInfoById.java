/*
 * Fetches one information item by sending objs[0] as ID to GetInformationInfoById via operateHttp
 * and returns its Result as it is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetInformationInfoById extends OPBase {

	public GetInformationInfoById(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("ID", objs[0]);
		return operateHttp(0, "GetInformationInfoById", rs);
	}
}
