/*
 * Calls the "GetClubInfoList" operation with a fixed city id and sort type, a fresh page object,
 * and the caller's paging value and type. It returns the status code plus, on success, the list
 * built from property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.page;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetBBSList extends OPBase {

	public GetBBSList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow in = new MyRow();
		in.put("cityId", "290");// 城市id
		in.put("sortType", "Distance");// 排序方式
		page p = new page();
		in.put("page", p);
		in.put("PagePara", params[0]);
		in.put("Type", params[1]);
		// params[1] must be non-null. Type "si" sends sysNumOrProCouID 1 with an empty club name,
		// while any other type sends the fixed club name with an empty sysNumOrProCouID.
		if (params[1].toString().equals("si")) {
			in.put("sysNumOrProCouID", 1);
			in.put("SearchClubName", "");
		} else {
			in.put("SearchClubName", "球会");
			in.put("sysNumOrProCouID", "");
		}
		in.put("IsAllowApp ", "0");
		Object objRes = operate("GetClubInfoList", in);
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
