/*
 * Requests "GetListInformation" with an empty row and ignores any params. It maps the SOAP reply
 * into a Result, with the code from property 0 and, on success, the list from property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetTopicList extends OPBase {
	
	public GetTopicList(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... params) throws Exception {
		 MyRow row = new MyRow();
		Object obj = operate("GetListInformation", row);
		Result result = new Result(10099);
		if(obj!=null){
			SoapObject so = (SoapObject) obj;
			// A non-numeric property 0 makes parseInt throw, and the exception propagates out of
			// execute.
			result.code = Integer.parseInt(so.getProperty(0).toString());
	    	if (result.code == RT.SUCCESS) {
	    		SoapObject dataList= (SoapObject) so.getProperty(2);
	    		result.obj=getList(dataList);
	    	}
		}
		return result;
	}
}
