/*
 * Stand-in for the JPush SDK's JPushInterface: a plain stand-in with only the members the app calls.
 * No push service runs: the registration id is a random id made once per install and kept in the
 * SharedPreferences file "jpush"; stopPush/resumePush only record whether push is wanted.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	private static final String PREFS = "jpush";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** This install's registration id, the same on every call. */
	public static String getRegistrationID(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registrationId", id).apply();
		}
		return id;
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).apply();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).apply();
	}
}
