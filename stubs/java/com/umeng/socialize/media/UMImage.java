/*
 * Stand-in for the Umeng share SDK's UMImage: a plain stand-in holding the image to share, given
 * as a bitmap, an address or a drawable id.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private final Object source;

	public UMImage(Context context, Bitmap bitmap) {
		source = bitmap;
	}

	public UMImage(Context context, String url) {
		source = url;
	}

	public UMImage(Context context, int resId) {
		source = resId;
	}
}
