/*
 * Looks up one equipment record by sending objects[0] as id to GetEquipmentInfo via operateHttp,
 * so at least one argument is needed.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetEquipmentInfo extends OPBase {

	public GetEquipmentInfo(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
		MyRow rs = new MyRow();
		rs.put("id", objects[0]);
		return operateHttp(0, "GetEquipmentInfo", rs);
	}
}
