/*
 * Opens the app's SQLite database through ORMLite at the path FilesUtils gives, creating the
 * entity tables on first open and rebuilding them when the schema version rises. getInstance hands
 * out one shared helper, while the public constructor lets subclasses open their own. clearTable
 * empties a table by dropping and recreating it.
 */
package com.mellavan.washcarlibary.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mellavan.washcarlibary.bean.GasStaion;
import com.mellavan.washcarlibary.bean.LaundryStaion;
import com.mellavan.washcarlibary.bean.TextVersion;
import com.mellavan.washcarlibary.bean.UserInfo;
import com.mellavan.washcarlibary.utils.DebugUtil;
import com.mellavan.washcarlibary.utils.FilesUtils;

import java.io.Serializable;
import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DBHelper";

    /**
     * Raising this makes Android call onUpgrade on existing databases, which drops tables along
     * with their rows.
     */
    private static final int DATABASE_VERSION = 23;//数据库版本
    /**
     * 单例
     */
    private static DBHelper instance;

    public DBHelper(Context context) {
        super(context, FilesUtils.getFilePath(context), null, DATABASE_VERSION);
    }

    /**
     * 创建表信息
     *
     * @param sqLiteDatabase
     * @param connectionSource
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // IfNotExists lets onUpgrade call this again without failing on tables it did not
            // drop.
            TableUtils.createTableIfNotExists(this.connectionSource, TextVersion.class);
            TableUtils.createTableIfNotExists(this.connectionSource, LaundryStaion.class);
            TableUtils.createTableIfNotExists(this.connectionSource, GasStaion.class);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 数据库升级时删除所有表并重新创建
     *
     * @param sqLiteDatabase
     * @param connectionSource
     * @param oldVer
     * @param newVer
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        DebugUtil.error("数据库升级");
        try {
            // The true flag ignores errors, so a table that does not exist yet does not stop the
            // rest. GasStaion is not dropped here, so its table and rows survive the upgrade.
            TableUtils.dropTable(connectionSource, TextVersion.class, true);
            TableUtils.dropTable(connectionSource, LaundryStaion.class, true);
            TableUtils.dropTable(connectionSource, UserInfo.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void clearTable(Class<? extends Serializable> clazz) {
        try {
            // Dropping and then recreating the table removes all its rows and rebuilds it from the
            // entity class.
            TableUtils.dropTable(getConnectionSource(), clazz, true);
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static synchronized DBHelper getInstance(Context context) {
        // Holds only the application context, so the long-lived singleton never keeps an Activity
        // alive. Once the instance exists, later context arguments have no effect.
        context = context.getApplicationContext();
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }


}
