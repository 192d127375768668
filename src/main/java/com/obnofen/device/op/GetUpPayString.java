package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * Gets the UnionPay transaction number of an order. Called by InitPayTask with its own params:
 * args[0] is the Boolean true that chose this call, args[1] the pay number. The answer is a bare
 * primitive, the transaction number, kept in obj as a String.
 */
public class GetUpPayString extends OPBase {

	public GetUpPayString(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("payno", args[1]);
		Object result = operate("GetUpPayString", r);
		// 10099 and no obj when operate returns null.
		Result rt = new Result(10099);
		if (result != null) {
			rt.code = RT.SUCCESS;
			rt.obj = result.toString();
		}
		return rt;
	}

}
