/*
 * Stand-in for the QR scanner CaptureActivity of com.easier.code.util: a plain stand-in that reads
 * no camera. Its picture is the image file named by the System property "capture.image" (unset:
 * no picture). The picture is decoded with zxing; the activity finishes with RESULT_OK and the
 * text in the extra "RESULT", or with RESULT_CANCELED when there is no picture or no code in it.
 */
package com.easier.code.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = decode(System.getProperty("capture.image"));
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("RESULT", text));
		}
		finish();
	}

	/** The text of the code in the picture at path, or null. */
	private static String decode(String path) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
			return new MultiFormatReader().decode(image).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
