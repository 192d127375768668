/*
 * Fetches comments for one post id from "GetBBSCommnetlList". Reply property 0 is the status code
 * and, on success, getList converts property 2 into result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetBBSCommnetlList extends OPBase {

	public GetBBSCommnetlList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object id = params[0];
		MyRow in = new MyRow();
		in.put("ID", id);
		Object objRes = operate("GetBBSCommnetlList", in);
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			// On any other code, or on a null reply, result.obj stays unset.
			if (result.code == RT.SUCCESS) {
				SoapObject datalist = (SoapObject) objInfo.getProperty(2);
				result.obj = getList(datalist);
			}
		}
		return result;
	}

}
