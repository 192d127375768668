/*
 * Calls GetEquipmentTrademarkList through operateHttp with an empty MyRow, and any arguments given
 * to execute are left unread.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetEquipmentTrademarkList extends OPBase {

	public GetEquipmentTrademarkList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		return operateHttp(0,
				"GetEquipmentTrademarkList", rs);
	}
}
