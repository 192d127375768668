/*
 * Starts from the MyRow that U.toRow returns for args[0]. It then adds args[0] itself as ID,
 * args[1] as TopicsId, args[2] as CommentContent and BC.session.m.ID as MemberID, and posts
 * PostSaveCommentInfo with operateHttp first argument 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class PostSaveCommentInfo extends OPBase {
	public PostSaveCommentInfo(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = U.toRow(args[0]);
		param.put("ID", args[0]);
		param.put("TopicsId", args[1]);
		param.put("CommentContent", args[2]);
		param.put("MemberID", BC.session.m.ID);
		return operateHttp(1, "PostSaveCommentInfo", param);
	}
}
