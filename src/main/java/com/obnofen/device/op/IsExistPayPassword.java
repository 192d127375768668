/*
 * Calls "IsExistPayPassword" through operate with an empty row and reports only the status code
 * parsed from property 0 of the SOAP reply, leaving obj unset.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class IsExistPayPassword extends OPBase {

    public IsExistPayPassword(Context context) {
        super(context);
    }

    @Override
    public Result execute(Object... params) throws Exception {

        MyRow row = new MyRow();
        Object obj = operate("IsExistPayPassword", row);
        // A null reply leaves the code at 10099, so callers cannot tell it apart from a reply
        // carrying that code.
        Result result = new Result(10099);
        if (obj != null) {
            SoapObject path = (SoapObject) obj;
            result.code = Integer.parseInt(path.getProperty(0).toString());


        }

        return result;
    }
}
