/*
 * Stand-in for the ViseHttp (XSnow) library's database interface (not served here): the operations
 * the project's own DBManager implements on top of a greenDAO AbstractDao.
 */
package com.vise.xsnow.database;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public interface IDatabase<M, K> {

    boolean insert(M m);

    boolean insertOrReplace(M m);

    boolean insertInTx(List<M> list);

    boolean insertOrReplaceInTx(List<M> list);

    boolean delete(M m);

    boolean deleteByKey(K key);

    boolean deleteInTx(List<M> list);

    boolean deleteByKeyInTx(K... keys);

    boolean deleteAll();

    boolean update(M m);

    boolean updateInTx(M... m);

    boolean updateInTx(List<M> list);

    M load(K key);

    List<M> loadAll();

    boolean refresh(M m);

    boolean runInTx(Runnable runnable);

    QueryBuilder<M> queryBuilder();

    List<M> queryRaw(String where, String... selectionArg);

    Query<M> queryRawCreate(String where, Object... selectionArg);

    Query<M> queryRawCreateListArgs(String where, Collection<Object> selectionArg);
}
