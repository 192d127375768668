/*
 * Sends a paging value under "pagePara" to "GetBBSDetailList" and returns the reply's status code
 * and, on success, the list that getList builds from property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetBBSDetailList extends OPBase {

	public GetBBSDetailList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object pagePara = params[0];
		MyRow in = new MyRow();
		in.put("pagePara", pagePara);
		Object objRes = operate("GetBBSDetailList", in);
		// Starts at 10099, which is the code returned unchanged when operate yields null.
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				SoapObject datalist = (SoapObject) objInfo.getProperty(2);
				result.obj = getList(datalist);
			}
		}
		return result;
	}

}
