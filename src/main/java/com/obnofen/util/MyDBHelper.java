package com.obnofen.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper of the app's local database, as IBiz.initDBHelper hands it out; nothing in the app
 * calls initDBHelper. The app keeps its data on the server, so the database holds no tables of its
 * own; a new version drops nothing.
 */
public class MyDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "touchhealth.db";
	public static final int DB_VERSION = 1;

	public MyDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// no local tables
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// no local tables to migrate
	}
}
