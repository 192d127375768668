/*
 * Sends params[0] as EquipmentID and params[1] as headline to "PostCollectEquipment" through
 * operateHttp mode 0 and returns its Result.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectEquipment extends OPBase {
	
	public PostCollectEquipment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("EquipmentID",  params[0]);
        row.put("headline",  params[1]);
		 return operateHttp(0, "PostCollectEquipment", row);
	}
}
