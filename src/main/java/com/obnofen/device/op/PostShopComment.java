/*
 * Posts a shop comment by handing the MyRow that U.toRow returns for args[0], unchanged, to
 * operateHttp as PostShopComment with first argument 1.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class PostShopComment extends OPBase {
	public PostShopComment(Context context) {
		super(context);
	}
	
	@Override
	public Result execute(Object... args) throws Exception {
		MyRow row = U.toRow(args[0]);
		return operateHttp(1, "PostShopComment", row);
	}
}
