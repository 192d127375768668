/*
 * Sends a filter value and a member ID to "GetTicketList" via operate. It then reads the SOAP
 * reply's status from property 0 and, on success, a list from property 2.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

public class GetTicketList extends OPBase {

    public GetTicketList(Context context) {
        super(context);
    }

    @Override
    public Result execute(Object... params) throws Exception {
        MyRow row = new MyRow();
        // params[0] goes under this literal key and params[1] under MemberID, so callers must pass
        // both, in that order.
        row.put("筛选条件", params[0]);
        row.put("MemberID", params[1]);
        Object obj = operate("GetTicketList", row);
        Result result = new Result(10099);
        if (obj != null) {
            SoapObject path = (SoapObject) obj;
            result.code = Integer.parseInt(path.getProperty(0).toString());
            // On any other code, obj stays unset and only the parsed code is returned.
            if (result.code == RT.SUCCESS) {
                SoapObject dt = (SoapObject) path.getProperty(2);
                result.obj = getList(dt);
            }
        }
        return result;
    }
}
