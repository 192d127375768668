/*
 * Sends a filter value and a member ID to the GetProductList SOAP operation, not one named after
 * the class, and on success puts the list parsed from reply property 2 into obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetGoodsList extends OPBase {

	public GetGoodsList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... paras) throws Exception {

		MyRow rs = new MyRow();
		rs.put("筛选条件", paras[0]);
		rs.put("MemberID", paras[1]);
		Object obj = operate("GetProductList", rs);
		// The code stays 10099 when operate returns null; otherwise property 0 supplies it, and a
		// non-numeric value throws.
		Result r = new Result(10099);
		if (obj != null) {
			SoapObject so = (SoapObject) obj;
			r.code = Integer.parseInt(so.getProperty(0).toString());
			if (r.code == RT.SUCCESS) {
				SoapObject soNet = (SoapObject) so.getProperty(2);
				r.obj = getList(soNet);
			}

		}
		return r;
	}

}
