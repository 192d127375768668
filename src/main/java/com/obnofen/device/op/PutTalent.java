package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends args[0] as ID through the SOAP call PutTalent. The result code stays 10099 when operate
 * returns null and otherwise comes from reply property 0. Only when that code equals RT.SUCCESS is
 * property 2 passed to getList to become obj.
 */
public class PutTalent extends OPBase {
	public PutTalent(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("ID", args[0]);
		Object o = operate("PutTalent", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
			if (result.code == RT.SUCCESS){
				SoapObject apps = (SoapObject) us.getProperty(2);
				result.obj = getList(apps);
			}
		}
		return result;
	}
}
