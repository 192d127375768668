/*
 * Requests one page of information items by sending objs[0] as InformationType, objs[1] as page
 * and objs[2] as pagesize to GetInformationList through operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetInformationList extends OPBase {

	public GetInformationList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow srs = new MyRow();
		srs.put("InformationType",objs[0]);
		srs.put("page", objs[1]);
		srs.put("pagesize", objs[2]);
		return operateHttp( 0, "GetInformationList", srs);
	}
}
