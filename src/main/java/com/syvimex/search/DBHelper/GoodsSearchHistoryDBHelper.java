/*
 * Keeps a keyword search history in the "goods_search_history" table through the shared
 * QGPDBHelper, reached through a lazily created singleton. insert looks the keyword up with select
 * and removes an existing copy with delete. It then adds a row stamped with the current time and
 * trims the table once select(null) returns more than ten rows. For both select and delete, a null
 * or empty key means the whole table, which is why insert refuses one.
 */
package com.syvimex.search.DBHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.qgp.db.QGPDBHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchHistoryDBHelper {
    private static GoodsSearchHistoryDBHelper mdDbHelper;
    private QGPDBHelper qgpdbHelper = QGPDBHelper.getInstance();

    /**
     * Synchronized so that two threads calling this first cannot each create their own instance.
     */
    public static synchronized GoodsSearchHistoryDBHelper getInstance() {
        if (mdDbHelper == null) {
            mdDbHelper = new GoodsSearchHistoryDBHelper();
        }
        return mdDbHelper;
    }

    /**
     * A null or empty key is not stored: select and delete would take it for the whole table.
     */
    public void insert(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> templist = select(key);
        // move an existing keyword to the end of the history
        if (templist.size() > 0) {
            delete(key);
        }
        ContentValues values = new ContentValues();
        values.put("keyword_text", key);
        // The timestamp is stored as text: the millisecond count written out as decimal digits.
        values.put("keyword_time", "" + System.currentTimeMillis());
        qgpdbHelper.insert("goods_search_history", values);
        // keep at most 10 entries, dropping the oldest one
        List<String> allKeywords = select(null);
        // This check runs once per insert, so each call removes at most one keyword text.
        if (allKeywords.size() > 10) {
            // Deleting by text removes every row with that text; no stored text is empty.
            GoodsSearchHistoryDBHelper.getInstance().delete(allKeywords.get(0));
        }
    }

    public void delete(String key) {
        if (TextUtils.isEmpty(key)) {
            qgpdbHelper.delete("goods_search_history", null, null);
        } else {
            qgpdbHelper.delete("goods_search_history", "keyword_text = ?", new String[]{key});
        }
    }

    /**
     * Returns the keyword_text of each matching row in cursor order, or of every row when the key
     * is null or empty. It never returns null. An exception while querying or reading ends the
     * loop and returns whatever was collected so far.
     */
    public List<String> select(String key) {
        List<String> textDatas = new ArrayList<String>();
        Cursor cursor = null;
        try {

            if (TextUtils.isEmpty(key)) {
                cursor = qgpdbHelper.query("goods_search_history", null, null, null, null,
                        null, null);
            } else {
                cursor = qgpdbHelper.query("goods_search_history", null, "keyword_text = ?",
                        new String[]{key}, null, null, null);
            }

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // below runs zero times.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String text = cursor.getString(cursor.getColumnIndex("keyword_text"));

                textDatas.add(text);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            return textDatas;
        } finally {
            // The cursor is still null here if the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return textDatas;
    }
}
