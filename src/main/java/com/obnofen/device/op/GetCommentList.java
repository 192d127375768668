/*
 * Sends a filter value and a member ID to the GetCommentList SOAP operation and turns the reply
 * into a Result whose obj holds the parsed list on success.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetCommentList extends OPBase {
	public GetCommentList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("筛选条件", objs[0]);
		rs.put("MemberID", objs[1]);
		Object obj = operate("GetCommentList", rs);
		// The code stays 10099 when operate returns null.
		Result result = new Result(10099);
		if (obj != null) {
			SoapObject so = (SoapObject) obj;
			result.code = Integer.parseInt(so.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				// Property 2 holds the list, and it is read only after property 0 parses to
				// RT.SUCCESS.
				SoapObject soNet = (SoapObject) so.getProperty(2);
				result.obj = getList(soNet);
			}

		}
		return result;
	}
}
