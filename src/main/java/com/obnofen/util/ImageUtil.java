/*
 * Writes a bitmap as a full-quality JPEG into a named folder under Pictures and shows one toast
 * saying whether it worked. saveImage tries the MediaStore on Android 10 and later and falls back
 * to writing a file itself; earlier versions only write the file.
 */
package com.obnofen.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.obnofen.touchhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture the user looks at into the phone's pictures, in a folder of its own.
 */
public class ImageUtil {

	/**
	 * Saves bmp as dirName/fileName.jpg among the pictures (the gallery's Pictures folder, or the
	 * app's own pictures folder where the gallery takes nothing), then says whether it worked.
	 */
	public static void saveImage(Context context, Bitmap bmp, String dirName, String fileName) {
		boolean ok = false;
		// A null bitmap gives the failure toast without touching storage.
		if (bmp != null) {
			try {
				// The || falls back to saveToFile when the MediaStore path returns false; an
				// IOException from it skips the fallback and counts as failure.
				ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
						&& saveToMediaStore(context, bmp, dirName, fileName)
						|| saveToFile(context, bmp, dirName, fileName);
			} catch (IOException e) {
				Log.w("ImageUtil", "cannot save " + fileName, e);
			}
		}
		UI.showToast(context, ok ? R.string.save_picture_success : R.string.save_picture_failed);
	}

	private static boolean saveToMediaStore(Context context, Bitmap bmp, String dirName,
			String fileName) throws IOException {
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// RELATIVE_PATH puts the entry in Pictures/dirName.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/"
				+ dirName);
		Uri uri;
		try {
			// An insert failure returns false so the caller falls back to a file.
			uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (RuntimeException e) {
			return false;
		}
		if (uri == null)
			return false;
		OutputStream out = cr.openOutputStream(uri);
		if (out == null)
			return false;
		try {
			return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean saveToFile(Context context, Bitmap bmp, String dirName, String fileName)
			throws IOException {
		// On Android 10 and later this is the app's own Pictures folder; earlier it is the public
		// one.
		File base = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The external folder is null when storage is unavailable, so the app's internal files
		// folder is used.
		if (base == null)
			base = context.getFilesDir();
		File dir = new File(base, dirName);
		// An existing folder is reused; mkdirs also creates missing parents.
		if (!dir.isDirectory() && !dir.mkdirs())
			return false;
		File file = new File(dir, fileName + ".jpg");
		OutputStream out = new FileOutputStream(file);
		boolean ok;
		try {
			ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
		// Only a written file is scanned, so the gallery lists it.
		if (ok)
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
					new String[] { "image/jpeg" }, null);
		return ok;
	}
}
