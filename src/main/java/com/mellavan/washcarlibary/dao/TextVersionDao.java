/*
 * Reads and writes TextVersion rows through an ORMLite Dao taken from the shared DBHelper
 * singleton, looking rows up and deleting them by their name column. Every SQLException is printed
 * and swallowed, so callers get null or no effect instead of an exception.
 */
package com.mellavan.washcarlibary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mellavan.washcarlibary.bean.TextVersion;
import com.mellavan.washcarlibary.dbhelper.DBHelper;

import java.sql.SQLException;

/**
 * 数据操作
 */

public class TextVersionDao {

    private DBHelper helper;
    private Dao<TextVersion, String> dao;

    public TextVersionDao(Context context) {
        helper = DBHelper.getInstance(context);
        try {
            // If this fails, the error is only printed and dao stays null.
            dao = helper.getDao(TextVersion.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据KEY查询信息
     *
     * @param name
     * @return
     */
    public TextVersion get(String name) {
        TextVersion textVersion = null;
        try {
            // Returns the first row whose name equals the argument, or null when none matches or
            // the query fails.
            textVersion = dao.queryBuilder().where().eq("name", name).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return textVersion;
    }

    public void add(TextVersion textVersion) {
        try {
            dao.createIfNotExists(textVersion);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(TextVersion textVersion) {
        try {
            // update matches by id. A count of 0 means no such row exists, so the entity is
            // inserted instead, which makes this an insert-or-update.
            int count = dao.update(textVersion);
            if(count == 0){
                add(textVersion);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(TextVersion textVersion) {
        try {
            dao.delete(textVersion);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String name) {
        //条件语句的另一种处理方式
        DeleteBuilder<TextVersion, String> builder = dao.deleteBuilder();
        try {
            // Removes every row with this name, not only the first.
            builder.where().eq("name", name);
            dao.delete(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
