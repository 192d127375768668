/*
 * Sends objs[0] under the key Name to the GetCommonProblemByWhere operation through operateHttp
 * and hands back that call's Result as it is.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetCommonProblemByWhere extends OPBase {

	public GetCommonProblemByWhere(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("Name", objs[0]);
		return operateHttp(0, "GetCommonProblemByWhere", rs);
	}
}
