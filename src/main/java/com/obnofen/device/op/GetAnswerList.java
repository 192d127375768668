/*
 * Searches answers through "GetAnswerList" and accepts two reply shapes: a bare primitive that
 * holds only a status code, or a Vector whose element 0 is the code and element 1 the list data.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetAnswerList extends OPBase {

	public GetAnswerList(Context ctx) {
		super(ctx);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		Object search=params[0];
		MyRow in=new MyRow();
		in.put("search", search);
		Object objRes=operate("GetAnswerList", in);
		Result result=new Result(10099);
		if(objRes!=null){
			if(objRes instanceof SoapPrimitive){
				result.code=Integer.parseInt(objRes.toString());
			}else if(objRes instanceof Vector){
				Vector<?> v=(Vector<?>)objRes;
				result.code=Integer.parseInt(v.get(0).toString());
				// Element 1 is cast to SoapObject and converted by getList into result.obj only
				// when the code equals RT.SUCCESS.
				if(result.code==RT.SUCCESS){
					SoapObject sv=(SoapObject)v.get(1);
					result.obj=getList(sv);
				}
			}
		}
		return result;
	}

}
