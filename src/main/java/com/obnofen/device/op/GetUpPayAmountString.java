package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

/**
 * Gets the UnionPay transaction number for a pay number and an amount. Called by InitPayTask
 * with its own params: args[0] is the Boolean false that chose this call, args[1] the pay number
 * (a String) and args[2] the amount. The answer is a bare primitive, kept in obj as a String.
 */
public class GetUpPayAmountString extends OPBase {

	public GetUpPayAmountString(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r = new MyRow();
		r.put("payno", args[1]);
		r.put("amount", args[2]);
		Object result = operate("GetUpPayAmountString", r);
		// 10099 and no obj when operate returns null.
		Result rt = new Result(10099);
		if (result != null) {
			rt.code = RT.SUCCESS;
			rt.obj = result.toString();
		}
		return rt;
	}

}
