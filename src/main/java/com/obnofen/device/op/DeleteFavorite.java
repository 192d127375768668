/*
 * Deletes a favorite by sending params[0] under "ID" to "DeleteFavorite". The reply is a single
 * primitive whose text is the status code.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapPrimitive;

public class DeleteFavorite extends OPBase {

	public DeleteFavorite(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object fid = params[0];
		MyRow in = new MyRow();
		in.put("ID", fid);
		Object objRes = operate("DeleteFavorite", in);
		Result result = new Result(10099);
		if (objRes != null) {
			// This reply is a bare SoapPrimitive, not a SoapObject with indexed properties.
			SoapPrimitive p = (SoapPrimitive) objRes;
			result.code = Integer.parseInt(p.toString());
		}
		return result;
	}

}
