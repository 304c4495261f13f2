package com.mellavan.washcarlibary.dao;

import java.io.Serializable;
import java.util.List;

public interface BaseDao {
    /**
     * 新增
     *
     * @param obj(实体)
     * @return
     */
    boolean addEntity(Serializable obj);

    /**
     * Batch insert-or-update. In BaseDaoImpl each item is saved on its own with no transaction, so
     * items saved before a failure stay saved.
     */
    boolean addEntitys(List<? extends Serializable> mapList);

    /**
     * 更新
     *
     * @param obj(实体)
     * @return
     */
    boolean updateEntity(Serializable obj);

    /**
     * 根据ID删除
     *
     * @param id
     * @return
     */
    boolean deleteEntityById(long id);


    /**
     * tableName is pasted into "delete from " as raw SQL text. It must be a real table name, not
     * an entity class name.
     */
    boolean deleteAll(String tableName);


    /**
     * 拿到所有的信息
     *
     * @return
     */
    List<? extends Serializable> getAll();

    /**
     * 根据ID拿到某一个信息
     *
     * @return
     */
    Serializable getObject(Object id);

    /**
     * 按某一列降序排序，例如：select * from shop order by shop_plaza_index desc
     *
     * @param column
     * @return
     */
    List<? extends Serializable> getAllOrderBy(String column);

    /**
     * 按某一列拿到信息按，例如：select * from shop where shop_status = 1
     *
     * @param column
     * @param object
     * @return
     */
    List<? extends Serializable> getDataByColum(String column, Object object);

    /**
     * 按某一列模糊拿到信息按，例如：select * from shop like  column%
     *
     * @param column
     * @param object
     * @return
     */
    List<? extends Serializable> getValueDataByColum(String column, Object object);

    /**
     * 删除某一信息
     *
     * @param obj(实体)
     * @return
     */
    boolean deleteEntity(Serializable obj);

    /**
     * 按sql拿到数据
     *
     * @param queryRow
     * @return
     */
    List<? extends Serializable> getDataBySQL(String queryRow);

    /**
     * 分组，例如：select * from shop GROUP BY shop_plazas
     *
     * @param column
     * @return
     */
    List<? extends Serializable> getAllGroupBy(String column);

    /**
     * SELECT * FROM shop LIMIT 页码,每页记录数
     *
     * @param page_index
     * @param page_size
     * @param column     （最右可能为 null）
     * @param values     （最右可能为 null）
     * column和values的领域,可能为null
     * @return
     */
    List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values, Object userid);

    /**
     * SELECT * FROM shop LIMIT 页码,每页记录数
     *
     * @param page_index
     * @param page_size
     * @return
     */
    List<? extends Serializable> getDataByPagination(long page_index, long page_size);

    /**
     * Prefix match: rows where column LIKE values + "%". page_index is used directly as the row
     * offset.
     */
    List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values);

    /**
     * Like the prefix variant, but orderBy is raw ORDER BY text, for example "name desc".
     */
    List<? extends Serializable> getDataByPagination(long page_index, long page_size, String column, Object values, String orderBy);

}
