/*
 * Saves a setting through the SOAP call SaveSysSettings, with BC.session.m.ID as memNo and args[0]
 * as isAllow. Only reply property 0 is read, as the code, and 10099 remains when operate returns
 * null.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class SaveSysSettings extends OPBase {
	public SaveSysSettings(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("memNo", BC.session.m.ID);
		row.put("isAllow", args[0]);
		Object o = operate("SaveSysSettings", row);
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
		}
		return result;
	}
}
