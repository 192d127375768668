package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends "SubmitQuestion": the question (args: its text, its description, whether the
 * member's name shows, its topic), and the signed-in member (id, nick name and head portrait)
 * when there is one. The answer's code is read, and on success the new question's id
 * (property 2) into obj.
 */
public class SubmitQuestion extends OPBase {

	public SubmitQuestion(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = new MyRow();
		row.put("Contents", args[0]);
		row.put("Descript", args[1]);
		row.put("IsShow", args[2]);
		row.put("TopicName", args[3]);
		if (BC.session.m != null) {
			row.put("MemberID", BC.session.m.ID);
			row.put("NickName", BC.session.m.NickName);
			row.put("HeadPortrait", BC.session.m.HeadPortrait);
		}
		Object o = operate("SubmitQuestion", row);
		// 10099 stays when operate returns null.
		Result result = new Result(10099);
		if (o != null) {
			SoapObject us = (SoapObject) o;
			result.code = Integer.parseInt(us.getProperty(0).toString());
			if (result.code == RT.SUCCESS) {
				result.obj = Integer.parseInt(us.getProperty(2).toString());
			}
		}
		return result;
	}
}
