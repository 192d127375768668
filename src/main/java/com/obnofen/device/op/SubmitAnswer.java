package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends "SubmitAnswer". The caller passes no arguments, so the row is empty; only the code is
 * read.
 */
public class SubmitAnswer extends OPBase {

	public SubmitAnswer(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		Object o = operate("SubmitAnswer", row);
		// 10099 stays when operate returns null.
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
		}
		return result;
	}
}
