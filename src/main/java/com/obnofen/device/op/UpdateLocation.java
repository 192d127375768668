package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * Reports this device's position: args are the device id, the longitude and the latitude.
 */
public class UpdateLocation extends OPBase {

	public UpdateLocation(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("udid", args[0]);
		row.put("longitude", args[1]);
		row.put("latitude", args[2]);
		return operateHttp(0, "UpdateLocation", row);
	}
}
