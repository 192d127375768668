/*
 * Sends params[0] under the lowercase key goodsid and params[1] as headline to "PostCollectGoods"
 * via operateHttp mode 0.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCollectGoods extends OPBase {
	
	public PostCollectGoods(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = new MyRow();
        row.put("goodsid",  params[0]);
        row.put("headline",  params[1]);
		 return operateHttp(0, "PostCollectGoods", row);
	}
}
