/*
 * Loads one of two notification lists through operateHttp, both requests sending an empty MyRow.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class GetNotificationList extends OPBase {

	public GetNotificationList(Context c) {
		super(c);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		Result result = null;
		MyRow myRow=new MyRow();
		// args[0] must be an Integer: 1 picks GetMyMessage, 2 picks GetSystemMessage, other values
		// return null, and a null throws NullPointerException on unboxing.
		switch ((Integer) args[0]) {
		case 1:
			result = operateHttp(0,"GetMyMessage", myRow);
			break;
		case 2:
			result = operateHttp(0,"GetSystemMessage", myRow);
			break;
		}
		return result;
	}

}
