package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetTicektDetail extends OPBase {

	public GetTicektDetail(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
		row.put("orderNo", params[0]);
		Object obj = operate("GetTicektDetail", row);
		// Code 10099 stays if operate returns null.
		Result result = new Result(10099);
		if (obj != null) {
			// A reply with the code alone (no detail entries) is a primitive. A Vector reply's
			// elements 1 and 2 are read only when element 0 holds the success code.
			if (!(obj instanceof Vector)) {
				result.code = Integer.parseInt(obj.toString());
				return result;
			}
			Vector<?> path = (Vector<?>) obj;
			result.code = Integer.parseInt(path.get(0).toString());
			if (result.code == RT.SUCCESS) {
				SoapObject so1 = (SoapObject) path.get(1);
				SoapObject so2 = (SoapObject) path.get(2);
				result.obj = getRow(so1);
				result.obj2 = getRow(so2);
			}
		}
		return result;
	}
}
