/*
 * Stand-in for the Alipay SDK's PayTask: a plain stand-in with only the members the app calls.
 * No payment is made: pay always answers that the order was not paid (status 6001, the user
 * left the payment), in the SDK's "resultStatus={..};memo={..};result={..}" form.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Blocking call (the app runs it off the main thread); the answer is always unpaid. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={payment not made};result={}";
	}
}
