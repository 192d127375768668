/*
 * Fetches a UnionPay transaction number in the background and starts the UnionPay plugin with it.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground chooses one of two
 * fetch operations from its first argument and stores the returned number in tn. onPostExecute
 * either swaps the dialog for an error dialog or closes it and calls startPay, then offers to
 * install the plugin if it is missing or outdated.
 */
package com.obnofen.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.obnofen.common.R;
import com.obnofen.device.BaseActivity;
import com.obnofen.device.DownloadActivity;
import com.obnofen.device.op.GetUpPayAmountString;
import com.obnofen.device.op.GetUpPayString;
import com.obnofen.domain.Result;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

public class InitPayTask extends AsyncTask<Object, Void, String> {

	/**
	 * Return codes of UPPayAssistEx.startPay that trigger the plugin install prompt.
	 */
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	public static final String SECURITY_CHIP_TYPE = "SecurityChipType";
	public static final String SYS_PROVIDE = "SysProvide";
	public static final String SP_ID = "SpId";
	public static final String PAY_DATA = "PayData";
	public static final String USE_TEST_MODE = "UseTestMode";
	protected BaseActivity activity;
	private AlertDialog dialog;

	protected String tn;
	/**
	 * Passed as the mode argument of startPay.
	 */
	private String mMode = "00";
	private String url = "https://app.example/app/android/UPPayPluginEx.apk";

	@SuppressLint("UseSparseArrays")
	protected Map<Integer, Integer> msgs = new HashMap<Integer, Integer>();

	public InitPayTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// An empty anonymous subclass is needed because the AlertDialog(Context) constructor is
		// protected.
		dialog = new AlertDialog(activity) {
		};
		dialog.setTitle(R.string.prompt);
		dialog.setMessage(activity.getText(R.string.get_order_info));
		dialog.setCancelable(false);
		dialog.show();

		msgs.put(10001, R.string.operation_failed);
		msgs.put(10098, R.string.illegal_access);
		msgs.put(10099, R.string.unexpected_error);
	}

	@Override
	protected String doInBackground(Object... params) {
		try {
			Result r = new Result();
			// params[0] must be a Boolean. A wrong type or null throws here and is caught below.
			// False with a non-String params[1] runs no operation, so r stays an empty Result.
			Boolean type = (Boolean) params[0];
			if (type) {
				r = new GetUpPayString(activity).execute(params);
			} else if (params[1] instanceof String) {
				r = new GetUpPayAmountString(activity).execute(params);
			}
			// If no object comes back, tn keeps whatever value it had before.
			if (r.obj != null) {
				tn = (String) r.obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message, or the exception itself when it has none, becomes the error
			// text for onPostExecute; a null return means success.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String errorMessage) {
		super.onPostExecute(errorMessage);
		if (errorMessage != null) {
			// Long messages are cut to 118 characters plus "...", so a 200-character message shows
			// as 121 characters.
			if (errorMessage.length() > 118) {
				errorMessage = errorMessage.substring(0, 118) + "...";
			}
			// The progress dialog is dismissed before the field is reused for the error dialog;
			// otherwise it would stay on screen with no reference.
			dialog.dismiss();
			dialog = new AlertDialog(activity) {
			};
			dialog.setTitle(R.string.error);
			dialog.setMessage(errorMessage);
			dialog.setButton(activity.getText(android.R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
			dialog.setCancelable(false);
		} else {
			// Guards the dismiss so an already closed progress dialog is left alone.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			int ret = UPPayAssistEx.startPay(activity, null, null, tn, mMode);
			if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
				// 需要重新安装控件
				DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog instanceof AlertDialog) {
							// A DownloadActivity fetches the plugin from url; any other activity
							// installs the copy bundled in assets through U.runAssetsApk.
							if (activity instanceof DownloadActivity){
								((DownloadActivity) activity).downloadFile(url);
							}else{
								
							U.runAssetsApk(activity, "UPPayPluginEx.apk");
							}
						}
					}

				};
				// Cancelling only closes the prompt, and payment does not start.
				DialogInterface.OnClickListener clickedCancel = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog instanceof AlertDialog) {
						}
					}

				};
				CharSequence msg = activity
						.getText(R.string.unionpay_plugin_required);
				// Shows the install prompt with OK and Cancel buttons wired to the two handlers
				// above.
				UPPayUtils.showAlertDlg(activity, null, msg,
						activity.getText(android.R.string.ok), clickedOk,
						activity.getText(android.R.string.cancel), clickedCancel);
			}
		}
	}
}
