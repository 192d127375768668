package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends "SubmitComment": a comment on a video or radio item (args: the item's url, the text),
 * and the signed-in member (id, nick name and head portrait) when there is one. Only the code
 * is read.
 */
public class SubmitComment extends OPBase {

	public SubmitComment(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("VideoUrl", args[0]);
		row.put("Content", args[1]);
		if (BC.session.m != null) {
			row.put("MemberID", BC.session.m.ID);
			row.put("ClubName", BC.session.m.NickName);
			row.put("SmallImage", BC.session.m.HeadPortrait);
		}
		Object o = operate("SubmitComment", row);
		// 10099 stays when operate returns null.
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
		}
		return result;
	}
}
