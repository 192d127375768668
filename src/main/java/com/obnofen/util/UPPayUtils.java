package com.obnofen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog helper of the UnionPay flow.
 */
public class UPPayUtils {

	/** Shows an alert with a message and two buttons; a null title shows none. */
	public static AlertDialog showAlertDlg(Context context, CharSequence title, CharSequence msg,
			CharSequence okText, DialogInterface.OnClickListener ok, CharSequence cancelText,
			DialogInterface.OnClickListener cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(okText, ok).setNegativeButton(cancelText, cancel);
		if (title != null) {
			builder.setTitle(title);
		}
		return builder.show();
	}
}
