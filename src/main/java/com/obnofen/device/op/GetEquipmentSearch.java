/*
 * Passes objs[0] as the search key to GetEquipmentSearch through operateHttp and returns the
 * Result that call builds, without any changes.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetEquipmentSearch extends OPBase {

	public GetEquipmentSearch(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("key", objs[0]);
		return operateHttp(0, "GetEquipmentSearch", rs);
	}
}
