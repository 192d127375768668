package com.obnofen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.obnofen.touchhealth.R;
import com.obnofen.device.BaseActivity;
import com.obnofen.device.op.OPBase;
import com.obnofen.domain.Result;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Runs one server call (an OPBase class) in the background and hands its Result to the calling
 * screen's onPostExecute(op, result) on the main thread. A call that throws comes back as a
 * failing Result (code 10099, the message of the error).
 */
public class MyAsyncTask extends AsyncTask<Object, Void, Result> {

	/** Code of a call that failed with an exception (see InitPayTask's messages). */
	private static final int UNEXPECTED_ERROR = 10099;

	private Context context;
	private Class<? extends OPBase> op;
	private boolean showWaiting;
	private Dialog waiting;

	/**
	 * A task that shows a waiting dialog over the calling activity while it runs.
	 */
	public MyAsyncTask(Context context, Class<? extends OPBase> op) {
		this(context, op, true);
	}

	/**
	 * @param showWaiting false runs the call without a waiting dialog (as the background location
	 *            upload does); the dialog only ever shows over an activity.
	 */
	public MyAsyncTask(Context context, Class<? extends OPBase> op, boolean showWaiting) {
		this.context = context;
		this.op = op;
		this.showWaiting = showWaiting;
	}

	/**
	 * Starts the call on the shared thread pool, so the several loads a screen starts at once run
	 * side by side. execute(args), inherited, queues the call behind the other serial tasks
	 * instead.
	 */
	public void run(Object... args) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, args);
	}

	@Override
	protected void onPreExecute() {
		// A dialog needs a live activity and the main thread.
		if (showWaiting && context instanceof Activity && !((Activity) context).isFinishing()
				&& Looper.myLooper() == Looper.getMainLooper()) {
			waiting = new WaitingDialog(context);
			waiting.show();
		}
	}

	@Override
	protected Result doInBackground(Object... args) {
		try {
			OPBase o = op.getConstructor(Context.class).newInstance(context);
			Result r = o.execute(args);
			return r != null ? r : new Result();
		} catch (Exception e) {
			Log.w("MyAsyncTask", op.getSimpleName() + " failed", e);
			Result r = new Result(UNEXPECTED_ERROR);
			r.msg = message(e);
			return r;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (waiting != null && waiting.isShowing()) {
			try {
				waiting.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity's window is already gone
			}
		}
		waiting = null;
		if (context instanceof BaseActivity) {
			((BaseActivity) context).onPostExecute(op, result);
		}
	}

	private String message(Exception e) {
		Throwable t = e.getCause() != null && !(e instanceof IOException) ? e.getCause() : e;
		if (t instanceof SocketTimeoutException)
			return text(R.string.network_timeout, t);
		if (t instanceof IOException)
			return text(R.string.network_problem, t);
		if (t.getMessage() != null)
			return t.getMessage();
		return text(R.string.unexpected_error, t);
	}

	private String text(int id, Throwable t) {
		try {
			return context.getString(id);
		} catch (RuntimeException e) {
			return t.toString();
		}
	}
}
