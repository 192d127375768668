/*
 * Asks the GetUpPayAmountString call, through operate, for a string built from payno (args[0]) and
 * amount (args[1]).
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetPayString extends OPBase{

	public GetPayString(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow r=new MyRow();
		r.put("payno", args[0]);
		r.put("amount", args[1]);
		Object result=operate("GetUpPayAmountString", r);
		Result rt=new Result(10099);
		if(result!=null){
			// Only obj is filled here; rt.code stays 10099 whatever the reply holds.
			rt.obj=result.toString();
		}
		return rt;
	}

}
