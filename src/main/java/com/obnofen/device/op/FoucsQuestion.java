/*
 * Sends an order number and system number to "FoucsQuestion" and returns the status code from
 * reply property 0, with property 4 parsed as an integer.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class FoucsQuestion extends OPBase {

	public FoucsQuestion(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		
		Object orderNo=params[0];
		Object systemNumber=params[1];
		MyRow in=new MyRow();
		in.put("orderNo", orderNo);
		in.put("systemNumber",systemNumber);

		Object objRes=operate("FoucsQuestion", in);
		Result result=new Result(10099);
		if(objRes!=null){
			SoapObject objInfo=(SoapObject)objRes;
			result.code=Integer.parseInt(objInfo.getProperty(0).toString());
			// This is read whatever the code is, so property 4 must exist and be numeric or this
			// line throws.
			result.obj=Integer.parseInt(objInfo.getProperty(4).toString());
		}
		return result;
	}

}
