/*
 * Stand-in for the UnionPay plugin's UPPayAssistEx: a plain stand-in with only the member the
 * app calls. No plugin runs and nothing is paid: startPay answers 0 (the plugin started) and,
 * when called from an Activity, sends it the plugin's result at once through onActivityResult
 * (request code 10, extra "pay_result" = "cancel").
 */
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		if (context instanceof Activity) {
			Intent data = new Intent().putExtra("pay_result", "cancel");
			PendingIntent result = ((Activity) context).createPendingResult(10, data,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			try {
				if (result != null) {
					result.send(Activity.RESULT_OK);
				}
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
