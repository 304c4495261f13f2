/*
 * Keeps one SQLite database for the qgp components, built lazily as a singleton on the application
 * context, and offers thin insert, delete and query wrappers that fetch a writable or readable
 * database on each call. onCreate makes one table, goods_search_history, with an autoincrement id,
 * a keyword and its time as text.
 */
package com.jh.qgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * The qgp components' local database; holds the goods search history.
 */
public class QGPDBHelper extends SQLiteOpenHelper {
	private static QGPDBHelper instance;

	/**
	 * Synchronized so two first callers cannot each build a helper; the application context keeps
	 * the long-lived singleton from holding on to an activity.
	 */
	public static synchronized QGPDBHelper getInstance() {
		if (instance == null) {
			instance = new QGPDBHelper(AppSystem.getInstance().getContext().getApplicationContext());
		}
		return instance;
	}

	private QGPDBHelper(Context context) {
		super(context, "qgp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE goods_search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword_text TEXT, keyword_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
}
