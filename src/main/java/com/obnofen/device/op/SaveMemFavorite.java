/*
 * Sends args[0] as fav through the SOAP call SaveMemFavorite. A non-null reply is cast to a
 * Vector, whose element 0 becomes the code and element 1 an Integer obj, each read via toString
 * and parseInt. A null reply keeps 10099.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.util.Vector;

public class SaveMemFavorite extends OPBase {
	public SaveMemFavorite(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("fav", args[0]);
		Object o = operate("SaveMemFavorite", row);
		Result result = new Result(10099);
		if (o != null) {
			Vector<?>s = (Vector<?>)o;
			result.code = Integer.parseInt(s.get(0).toString());
			result.obj = Integer.parseInt(s.get(1).toString());
		}
		return result;
	}
}
