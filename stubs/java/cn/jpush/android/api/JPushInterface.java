/*
 * Stand-in for the JPush SDK's JPushInterface: a plain stand-in with only the members the app calls.
 * No push service runs: the registration id is a random id made once per install and kept in the
 * SharedPreferences file "jpush"; stopPush/resumePush only record whether push is wanted.
 * openNotification plays the user tapping a pushed notification.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	private static final String PREFS = "jpush";
	/** What a tapped notification sends to the app (the manifest routes it to a screen). */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** As the SDK on a tapped notification: opens the app's screen for ACTION_NOTIFICATION_OPENED. */
	public static void openNotification(Context context) {
		Intent i = new Intent(ACTION_NOTIFICATION_OPENED);
		i.setPackage(context.getPackageName());
		i.addCategory(context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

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
