/*
 * Saves an app update from an address and hands it to the installer, as one AsyncTask run.
 * onPreExecute shows a progress dialog on the UI thread, doInBackground streams the file into
 * U.downloadDir and publishes whole percents, onProgressUpdate moves the bar, and onPostExecute
 * closes the dialog and either installs the file or shows a network toast. The dialog field is
 * shared by these steps and stays null when no live activity exists, so each step checks it first.
 */
package com.obnofen.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnofen.touchhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app: execute(url) fetches the file over HTTP while a progress
 * dialog shows, then opens the system installer on it.
 */
@SuppressWarnings("deprecation")
public class DownloadFile extends AsyncTask<String, Integer, File> {

	private Context context;
	private ProgressDialog dialog;

	public DownloadFile(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// A dialog needs an activity's window, so another kind of context or a finishing activity
		// downloads with no bar.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getText(R.string.downloading_please_wait));
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The maximum is 100 because the loop publishes percents.
			dialog.setMax(100);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected File doInBackground(String... urls) {
		String url = urls[0];
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A stalled connect or read throws a timeout, which is an IOException, so it ends as a
			// failed download.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 becomes an IOException and reaches the failure path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			// The length is -1 when the server sends none, and then no progress is published.
			int length = conn.getContentLength();
			File file = new File(U.downloadDir(context), fileName(url));
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					// done is a long so done * 100 cannot overflow; 4096 of 8192 bytes gives 50.
					if (length > 0)
						publishProgress((int) (done * 100 / length));
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			Log.w("DownloadFile", "download failed: " + url, e);
			// null is the failure signal that onPostExecute turns into the toast.
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (dialog != null)
			dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		if (dialog != null && dialog.isShowing()) {
			try {
				// dismiss can throw once the activity's window is detached.
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity's window is already gone
			}
		}
		if (file == null) {
			UI.showToast(context, R.string.network_problem);
		} else {
			U.installApk(context, file);
		}
	}

	/** The last part of the address' path, "update.apk" when it has none. */
	private static String fileName(String url) {
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0)
			path = path.substring(0, q);
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() == 0 ? "update.apk" : name;
	}
}
