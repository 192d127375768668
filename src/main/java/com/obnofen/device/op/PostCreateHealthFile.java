/*
 * Forwards the caller-built MyRow in params[0] unchanged to "PostCreateHealthFile" via operateHttp
 * mode 0; execute adds no fields of its own.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

public class PostCreateHealthFile extends OPBase {

	public PostCreateHealthFile(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		MyRow row = (MyRow) params[0];
        return operateHttp(0, "PostCreateHealthFile", row);
	}
}
