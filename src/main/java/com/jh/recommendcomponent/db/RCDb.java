/*
 * Caches lists as JSON in one table keyed by kind, one row per kind. A save replaces that row, so
 * only the last saved list of each kind is kept. Each kind has a typed getter and saver over the
 * generic read and save, and Gson converts them using the list's TypeToken. The helper is a lazy
 * singleton built on the application context.
 */
package com.jh.recommendcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.common.app.application.AppSystem;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RelatedDataContent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The offline cache of the recommend component: the last good answer of each kind (recommended,
 * related goods), shown when a load fails or finds nothing. Its getters name no shop, so it keeps
 * one answer of each kind, whichever shop it was for.
 */
public class RCDb extends SQLiteOpenHelper {
	private static final String RECOMMEND = "recommend";
	private static final String RELATED = "related";
	private static final Gson GSON = new Gson();
	private static RCDb instance;

	private RCDb(Context context) {
		super(context, "recommend_cache.db", null, 1);
	}

	public static synchronized RCDb getInstance() {
		if (instance == null) {
			instance = new RCDb(AppSystem.getInstance().getContext().getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// kind is the primary key, so replace overwrites the earlier row of that kind instead of
		// adding a second one.
		db.execSQL("CREATE TABLE goods_cache (kind TEXT PRIMARY KEY, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<RecommendViewDTO> getSGLs() {
		// The anonymous TypeToken keeps the element type that erasure would lose; without it Gson
		// would not build RecommendViewDTO objects.
		return read(RECOMMEND, new TypeToken<List<RecommendViewDTO>>() {}.getType());
	}

	public void saveSGLs(List<RecommendViewDTO> list) {
		save(RECOMMEND, list);
	}

	public List<RelatedDataContent> getRelatedDataContents() {
		return read(RELATED, new TypeToken<List<RelatedDataContent>>() {}.getType());
	}

	public void saveRelatedDataContents(List<RelatedDataContent> list) {
		save(RELATED, list);
	}

	private synchronized <T> List<T> read(String kind, Type type) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM goods_cache WHERE kind = ?", new String[] {kind});
		try {
			// Returns null when nothing of this kind has been saved yet, so callers must check for
			// null. The cursor is closed in finally even if parsing throws.
			return cursor.moveToFirst() ? GSON.<List<T>>fromJson(cursor.getString(0), type) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Synchronized on the helper, like read, so a read and a save never run at the same time.
	 */
	private synchronized void save(String kind, List<?> list) {
		ContentValues values = new ContentValues();
		values.put("kind", kind);
		// An empty list is stored as "[]" and reads back as an empty list, not null.
		values.put("json", GSON.toJson(list));
		getWritableDatabase().replace("goods_cache", null, values);
	}
}
