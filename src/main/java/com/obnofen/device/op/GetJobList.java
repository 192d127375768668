/*
 * Sends objs[0] as search to the GetJobList SOAP operation and reads a reply that is either a bare
 * code or a Vector holding a code, a list and a value.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetJobList extends OPBase {
	public GetJobList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... objs) throws Exception {
		MyRow rs = new MyRow();
		rs.put("search", objs[0]);
		Object obj = operate("GetJobList", rs);
		// Any other reply type, or a null reply, leaves the code at 10099.
		Result r = new Result(10099);
		if (obj != null) {
			if (obj instanceof SoapPrimitive) {
				r.code = Integer.parseInt(obj.toString());
			} else if (obj instanceof Vector) {
				Vector<?> v = (Vector<?>) obj;
				r.code = Integer.parseInt(v.get(0).toString());
				if (r.code == RT.SUCCESS) {
					// On success, element 1 is the list given to getList and element 2's text goes
					// into obj2, so the Vector must hold at least three elements.
					SoapObject so = (SoapObject) v.get(1);
					r.obj = getList(so);
					r.obj2 = v.get(2).toString();
				}
			}
		}
		return r;
	}
}
