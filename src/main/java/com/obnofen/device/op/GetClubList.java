/*
 * Queries "GetClubList" with the caller's query criteria and the MemberID from BC.session.m.ID. It
 * returns the status code and, on success, the list that getList builds from reply property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetClubList extends OPBase {

	public GetClubList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object QueryCriteria = params[0];
		MyRow in = new MyRow();
		// This key is written in Chinese and must match the server's parameter name exactly.
		in.put("筛选条件", QueryCriteria);
		in.put("MemberID", BC.session.m.ID);
		Object objRes = operate("GetClubList", in);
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
