package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.domain.TopicInfo;
import com.obnofen.util.MyRow;
import com.google.gson.Gson;

/**
 * Copies BBSID, ID, Tittle, Content and MemberID from the TopicInfo in args[0] into a new row.
 */
public class PostSaveTopics extends OPBase {
	public PostSaveTopics(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		TopicInfo info = (TopicInfo)args[0];
		Gson gson = new Gson();
		// The image argument travels as a single JSON string, not as separate fields. A null
		// args[1] becomes the text null, since that is what Gson produces for null.
		String images = gson.toJson(args[1]);
		param.put("BBSID", info.BBSID);
		param.put("ID", info.ID);
		param.put("Tittle", info.Tittle);
		param.put("Content", info.Content);
		param.put("MemberID", info.MemberID);
		param.put("TopicsImage", images);
		return operateHttp(1, "PostSaveTopics", param);
	}
}
