package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.BC;
import com.obnofen.domain.Result;
import com.obnofen.util.MyRow;

import java.io.File;

/**
 * Uploads one picture file to the server folder named by BC.uploadType (set by the screen before
 * the picture is picked). On success obj is a MyData whose rows carry showUrl (for display) and
 * saveUrl (the path to save with the record).
 */
public class PostUploadImage extends OPBase {

	public PostUploadImage(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... args) throws Exception {
		// args[0] is the picture: a file path (or a File).
		File file = new File(String.valueOf(args[0]));
		MyRow param = new MyRow();
		param.put("type", BC.uploadType);
		return uploadFile("PostUploadImage", param, file);
	}
}
