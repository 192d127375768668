/*
 * Requests equipment types from GetEquipmentTypeList via operateHttp, adding parentId only when
 * the first argument has non-empty text.
 */
package com.obnofen.device.op;

import android.content.Context;
import android.text.TextUtils;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetEquipmentTypeList extends OPBase {

	public GetEquipmentTypeList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objects) throws Exception {
		MyRow rs = new MyRow();
		// objects[0] must be present, and because String.valueOf turns null into "null", which is
		// not empty, a null argument is still put.
		if (!TextUtils.isEmpty(String.valueOf(objects[0]))) {
			rs.put("parentId", objects[0]);
		}
		return operateHttp(0, "GetEquipmentTypeList", rs);
	}
}
