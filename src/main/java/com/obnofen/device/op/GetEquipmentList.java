/*
 * Sends objects[0] as typeId and objects[1] as trademarkId to GetEquipmentList through
 * operateHttp, so callers must pass both values, in that order.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetEquipmentList extends OPBase {

	public GetEquipmentList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {

		MyRow rs = new MyRow();
		rs.put("typeId", objects[0]);
		rs.put("trademarkId", objects[1]);
		return operateHttp(0, "GetEquipmentList", rs);
	}
}
