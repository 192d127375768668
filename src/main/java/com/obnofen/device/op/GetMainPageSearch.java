/*
 * Builds a search request from six positional arguments (pageSize, pageIndex, CityID, sortType,
 * typeID, key, in that order) and sends it as GetMainPageSearch through operateHttp with first
 * argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetMainPageSearch extends OPBase {

	public GetMainPageSearch(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("pageSize", args[0]);
		r.put("pageIndex", args[1]);
		r.put("CityID", args[2]);
		r.put("sortType", args[3]);
		r.put("typeID", args[4]);
		r.put("key", args[5]);
		return operateHttp(0,"GetMainPageSearch", r);
	}

}
