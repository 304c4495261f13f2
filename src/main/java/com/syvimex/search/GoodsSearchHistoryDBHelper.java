/*
 * Keeps a keyword search history in the "goods_search_history" table through the shared
 * QGPDBHelper, reached through a lazily created singleton. insert adds a keyword with a
 * millisecond timestamp only when select finds no row with that text, and it never trims the
 * table. A null or empty key makes select read, and delete clear, the whole table.
 */
package com.syvimex.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.qgp.db.QGPDBHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchHistoryDBHelper {
    private static GoodsSearchHistoryDBHelper mdDbHelper;
    private QGPDBHelper qgpdbHelper = QGPDBHelper.getInstance();

    public static synchronized GoodsSearchHistoryDBHelper getInstance() {
        if (mdDbHelper == null) {
            mdDbHelper = new GoodsSearchHistoryDBHelper();
        }
        return mdDbHelper;
    }

    /**
     * The existence check goes through select, so a null or empty key is compared against the
     * whole table and is stored only when the table has no rows. A repeated keyword keeps its
     * original row and time.
     */
    public void insert(String key) {
        List<String> templist = select(key);
        // only store keywords that are not yet in the history
        if (templist.size() <= 0) {
            ContentValues values = new ContentValues();
            values.put("keyword_text", key);
            values.put("keyword_time", "" + System.currentTimeMillis());
            qgpdbHelper.insert("goods_search_history", values);
        }
    }

    /**
     * A null or empty key removes every row; otherwise only rows whose text equals the key exactly
     * are removed.
     */
    public void delete(String key) {
        if (TextUtils.isEmpty(key)) {
            qgpdbHelper.delete("goods_search_history", null, null);
        } else {
            qgpdbHelper.delete("goods_search_history", "keyword_text = ?", new String[]{key});
        }
    }

    /**
     * Returns keyword_text for matching rows, or for every row on a null or empty key. Any
     * exception returns the rows read so far, and the result is never null.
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

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String text = cursor.getString(cursor.getColumnIndex("keyword_text"));

                textDatas.add(text);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            return textDatas;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return textDatas;
    }
}
