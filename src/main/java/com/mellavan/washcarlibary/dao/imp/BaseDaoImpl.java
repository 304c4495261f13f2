/*
 * Generic ORMLite data access for one entity class chosen at construction, implementing BaseDao's
 * create, update, delete, paging and filter queries over a single Dao. Each instance is its own
 * DBHelper, built through the public constructor rather than the shared getInstance. Every method
 * catches SQLException and logs it, then reports failure as false, an empty list or null,
 * depending on the method's initial value.
 */
package com.mellavan.washcarlibary.dao.imp;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mellavan.washcarlibary.dao.BaseDao;
import com.mellavan.washcarlibary.dbhelper.DBHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseDaoImpl extends DBHelper implements BaseDao {

    private static final String TAG = "BaseDaoImpl";
    /**
     * Typed with Serializable and Object so one implementation can serve any entity class. It
     * stays null if getDao failed in the constructor.
     */
    Dao<Serializable, Object> simpleDao = null;

    public BaseDaoImpl(Context context, Class myClass) {
        super(context);
        try {
            simpleDao = this.getDao(myClass);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean addEntity(Serializable obj) {
        boolean success = false;
        try {
            // createOrUpdate inserts when no row has the entity's id and updates otherwise. Either
            // way, one changed line gives true.
            Dao.CreateOrUpdateStatus cus = simpleDao.createOrUpdate(obj);
            int changeNum = cus.getNumLinesChanged();
            if (changeNum > 0) {
                success = true;
            }
            // Only reached when createOrUpdate did not throw.
            simpleDao.getConnectionSource().close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return success;
    }


    public boolean addEntitysTransaction(final List<? extends Serializable> entitys) {
        boolean success = false;
        try {
            //本地事务
            TransactionManager.callInTransaction(simpleDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Serializable s : entitys) {
                        simpleDao.createOrUpdate(s);
                    }
                    return null;
                }
            });
            simpleDao.getConnectionSource().close();
            // True means the transaction committed; it does not check how many lines each call
            // changed.
            success = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return success;
    }


    @Override
    public boolean addEntitys(final List<? extends Serializable> entitys) {
        boolean success = false;
        try {
            // addEntity catches its own SQLException, so its result tells whether the item was
            // saved. This returns true only when every item was saved.
            boolean all = true;
            for (Serializable s: entitys) {
                // &= does not short-circuit, so every item is still attempted after a failure. For
                // [ok, fails, ok], the first and third are saved and the result is false. An empty
                // list returns true.
                all &= addEntity(s);
            }
            success = all;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return success;
    }

    @Override
    public boolean updateEntity(Serializable obj) {
        boolean success = false;
        try {
            // Matches by the entity's id field; 0 rows means no stored row had that id.
            int count = simpleDao.update(obj);
            if (count > 0) {
                success = true;
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return success;
    }

    @Override
    public boolean deleteEntityById(long id) {
        boolean success = false;
        try {
            // The long is boxed to Long to serve as the Object key.
            int count = simpleDao.deleteById(id);
            if (count > 0) {
                success = true;
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return success;
    }

    @Override
    public boolean deleteAll(String tableName) {
        boolean success = false;
        int count = 0;
        try {
            String deleteSql = "delete from " + tableName;
            count = simpleDao.executeRaw(deleteSql);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        // A successful delete on an already empty table affects 0 rows, so it also returns false.
        if (count > 0) {
            success = true;
        }
        return success;
    }

    @Override
    public List<? extends Serializable> getAll() {
        // Starts as an empty list, so a failed query yields an empty list, never null.
        List<? extends Serializable> list = new ArrayList<Serializable>();
        try {

            list = simpleDao.queryForAll();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public Serializable getObject(Object id) {
        Serializable entity = null;
        try {
            entity = simpleDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return entity;
    }
    //    select * from 表名 order by 列名 desc/asc ,值为true升序，false降序

    @Override
    public List<? extends Serializable> getAllOrderBy(String column) {
        List<? extends Serializable> list = new ArrayList<Serializable>();
        try {
            // false selects descending order, so the largest value comes first.
            list = simpleDao.queryBuilder().orderBy(column, false).query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getDataByColum(String column, Object object) {
        List<? extends Serializable> list = new ArrayList<Serializable>();
        try {
            // Exact equality on the column; for example, ("status", 1) returns rows whose status
            // is 1.
            list = simpleDao.queryForEq(column, object);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public boolean deleteEntity(Serializable obj) {
        boolean success = false;
        try {
            int count = simpleDao.delete(obj);
            if (count > 0) {
                success = true;
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return success;
    }

    @Override
    public List<? extends Serializable> getDataBySQL(String queryRow) {
        // Starts as null, so a failed query returns null rather than an empty list.
        List<? extends Serializable> list = null;
        try {
            QueryBuilder<Serializable, Object> qb = simpleDao.queryBuilder();
            // queryRow is added as raw SELECT column text, not as a full statement. The rows are
            // mapped to entities by column name.
            qb = qb.selectRaw(queryRow);
            // prepareStatementString yields "SELECT <queryRow> FROM <table>"; for example,
            // queryRow "name, price" selects just those two columns.
            list = simpleDao.queryRaw(qb.prepareStatementString(), simpleDao.getRawRowMapper()).getResults();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        return list;
    }

    @Override
    public List<? extends Serializable> getAllGroupBy(String column) {
        List<? extends Serializable> list = new ArrayList<Serializable>();
        try {
            // Returns one row per distinct value of column, and SQLite picks which row of each
            // group is returned.
            list = simpleDao.queryBuilder().groupBy(column).query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values, Object userid) {
        List<? extends Serializable> list = null;
        try {
            // The column filter is skipped only when both column and values are null. If just one
            // is null, eq(column, values) is still applied.
            if (column == null && values == null) {
                if (userid == null) {
                    // offset is page_index itself, not page_index * page_size: page_index 20 with
                    // page_size 10 returns rows 21 to 30.
                    list = simpleDao.queryBuilder().limit(page_size).offset(page_index).query();
                } else {
                    // userid filters on a column literally named userid.
                    list = simpleDao.queryBuilder().limit(page_size).offset(page_index).where().eq("userid", userid).query();
                }
            } else {
                if (userid == null) {
                    list = simpleDao.queryBuilder().limit(page_size).offset(page_index).where().eq(column, values).query();
                } else {
                    list = simpleDao.queryBuilder().limit(page_size).offset(page_index).where().eq(column, values).and().eq("userid", userid).query();
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getDataByPagination(long page_index, long page_size) {
        List<? extends Serializable> list = null;
        try {
            // Same row-offset rule as above, with no filter; returns null on failure.
            list = simpleDao.queryBuilder().limit(page_size).offset(page_index).query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values) {
        List<? extends Serializable> list = null;
        try {
            // String concatenation turns a null values into the pattern "null%".
            list = simpleDao.queryBuilder().limit(page_size).offset(page_index).where().like(column, values + "%").query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values, String orderBy) {
        List<? extends Serializable> list = null;
        try {
            // orderBy is inserted verbatim into ORDER BY.
            list = simpleDao.queryBuilder().orderByRaw(orderBy).limit(page_size).offset(page_index).where().like(column, values + "%").query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public List<? extends Serializable> getValueDataByColum(String column, Object object) {
        List<? extends Serializable> list = new ArrayList<Serializable>();
        try {
            // Prefix match without paging; for example, object "ab" gives the pattern "ab%", which
            // matches "abc" but not "cab".
            list = simpleDao.queryBuilder().where().like(column, object + "%").query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Exposes the underlying Dao for queries this class does not wrap.
     */
    public Dao<Serializable, Object> getDao() {
        return simpleDao;
    }

}
