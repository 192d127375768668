package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends "SubmitAnswer": the answer (args: the question's id, the text, whether the member's
 * name shows), and the signed-in member (id, nick name and head portrait) when there is one.
 * Only the code is read.
 */
public class SubmitAnswer extends OPBase {

	public SubmitAnswer(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("QuestionID", args[0]);
		row.put("Content", args[1]);
		row.put("IsShow", args[2]);
		if (BC.session.m != null) {
			row.put("MemberID", BC.session.m.ID);
			row.put("ClubName", BC.session.m.NickName);
			row.put("SmallImage", BC.session.m.HeadPortrait);
		}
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
