/*
 * Sends PostShopCommentPraise with a single field, ShopCommentID, from args[0], through
 * operateHttp with first argument 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostShopCommentPraise extends OPBase {
	public PostShopCommentPraise(Context context) {
		super(context);
	}
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow param = new MyRow();
		param.put("ShopCommentID", args[0]);
		return operateHttp(0, "PostShopCommentPraise", param);
	}
}
