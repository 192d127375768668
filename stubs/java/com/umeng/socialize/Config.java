/*
 * Stand-in for the Umeng share SDK's Config: a plain stand-in, the static settings the app sets.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	public static boolean IsToastTip;
	public static Dialog dialog;
	public static String REDIRECT_URL;
}
