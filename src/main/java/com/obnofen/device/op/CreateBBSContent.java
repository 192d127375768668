/*
 * Posts a title and content to "CreateBBSContent" and returns the reply's status code, with
 * property 1 parsed as an integer into result.obj.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class CreateBBSContent extends OPBase {

	public CreateBBSContent(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		
		Object title=params[0];
		Object content =params[1];

		MyRow in = new MyRow();
		in.put("title", title);
		in.put("content", content);

		Object objRes = operate("CreateBBSContent", in);
		Result result = new Result(10099);
		if (objRes != null) {
			SoapObject objInfo = (SoapObject) objRes;
			result.code = Integer.parseInt(objInfo.getProperty(0).toString());
			// This is parsed whatever the status code is, and a non-numeric property 1 makes
			// parseInt throw NumberFormatException.
			result.obj = Integer.parseInt(objInfo.getProperty(1).toString());
		}
		return result;
	}

}
