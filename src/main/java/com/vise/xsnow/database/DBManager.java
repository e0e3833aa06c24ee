package com.vise.xsnow.database;

import android.database.sqlite.SQLiteException;

import com.vise.log.ViseLog;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @Description: 数据库操作封装管理类
 */
public abstract class DBManager<M, K> implements IDatabase<M, K> {

    /**
     * Subclasses supply the DAO; it is fetched again on every call, so each operation below acts
     * on whatever this returns at that moment.
     */
    public abstract AbstractDao<M, K> getAbstractDao();

    /**
     * Inserts the given entity into the database.
     *
     * @param entity The entity to insert.
     */
    @Override
    public boolean insert(M entity) {
        // Returns true only when the DAO call completes without a SQLiteException; that exception
        // is logged and turned into false, while any other runtime exception still reaches the
        // caller.
        boolean success = false;
        try {
            getAbstractDao().insert(entity);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Inserts the given entity into the database, replacing an existing row with the same key.
     *
     * @param entity The entity to insert.
     */
    @Override
    public boolean insertOrReplace(M entity) {
        boolean success = false;
        try {
            getAbstractDao().insertOrReplace(entity);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Inserts the given entities in the database using a transaction.
     *
     * @param entities The entities to insert.
     */
    @Override
    public boolean insertInTx(List<M> entities) {
        boolean success = false;
        try {
            getAbstractDao().insertInTx(entities);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Inserts the given entities using a transaction, replacing existing rows with the same keys.
     *
     * @param entities The entities to insert.
     */
    @Override
    public boolean insertOrReplaceInTx(List<M> entities) {
        boolean success = false;
        try {
            getAbstractDao().insertOrReplaceInTx(entities);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Deletes the given entity from the database.
     *
     * @param entity The entity to delete.
     */
    @Override
    public boolean delete(M entity) {
        boolean success = false;
        try {
            getAbstractDao().delete(entity);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Deletes the entity with the given key from the database.
     *
     * @param key The key of the entity to delete.
     */
    @Override
    public boolean deleteByKey(K key) {
        boolean success = false;
        try {
            getAbstractDao().deleteByKey(key);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Deletes all given entities from the database using a transaction.
     *
     * @param entities The entities to delete.
     */
    @Override
    public boolean deleteInTx(List<M> entities) {
        boolean success = false;
        try {
            getAbstractDao().deleteInTx(entities);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Deletes the entities with the given keys from the database using a transaction.
     *
     * @param keys The keys of the entities to delete.
     */
    @Override
    public boolean deleteByKeyInTx(K... keys) {
        // Varargs form; an empty call passes an empty array straight to the DAO.
        boolean success = false;
        try {
            getAbstractDao().deleteByKeyInTx(keys);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Removes every row of this entity's table; same true/false rule as insert.
     */
    @Override
    public boolean deleteAll() {
        boolean success = false;
        try {
            getAbstractDao().deleteAll();
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Updates the given entity in the database.
     *
     * @param entity The entity to update.
     */
    @Override
    public boolean update(M entity) {
        boolean success = false;
        try {
            getAbstractDao().update(entity);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Updates the given entities in the database using a transaction.
     *
     * @param entities The entities to update.
     */
    @Override
    public boolean updateInTx(M... entities) {
        // Array overload of the List version below; both report failure only as false.
        boolean success = false;
        try {
            getAbstractDao().updateInTx(entities);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;

    }

    /**
     * Updates the given entities in the database using a transaction.
     *
     * @param entities The entities to update.
     */
    @Override
    public boolean updateInTx(List<M> entities) {
        boolean success = false;
        try {
            getAbstractDao().updateInTx(entities);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Loads an entity by the given primary key from the underlying table.
     *
     * @param key The primary key of the underlying table.
     */
    @Override
    public M load(K key) {
        // Null covers both "no row for this key" and a logged SQLiteException, so callers cannot
        // tell the two apart.
        M m = null;
        try {
            m = getAbstractDao().load(key);
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return m;
    }

    /**
     * Loads all available entities from the database.
     */
    @Override
    public List<M> loadAll() {
        // Unlike the write methods, this has no catch, so a SQLiteException propagates to the
        // caller.
        return getAbstractDao().loadAll();
    }

    /**
     * Refreshes the given entity with the content in the database.
     */
    @Override
    public boolean refresh(M entity) {
        boolean success = false;
        try {
            // True means no SQLiteException was thrown while reloading the entity's fields from
            // its row.
            getAbstractDao().refresh(entity);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    @Override
    public boolean runInTx(Runnable runnable) {
        boolean success = false;
        try {
            // Runs the runnable in a transaction on the DAO's session; false tells the caller
            // that a SQLiteException rolled it back.
            getAbstractDao().getSession().runInTx(runnable);
            success = true;
        } catch (SQLiteException e) {
            ViseLog.e(e);
        }
        return success;
    }

    /**
     * Creates a new {@link QueryBuilder} to build a {@link Query} for this
     * entity’s table.
     */
    @Override
    public QueryBuilder<M> queryBuilder() {
        // No catch here or in the raw-query methods below; errors reach the caller, and a builder
        // or query that is returned can still fail later when it runs.
        return getAbstractDao().queryBuilder();
    }

    /**
     * Executes a raw query on this entity's table using the given WHERE clause.
     *
     * @param where        The "WHERE" clause to use; identify parameters using "?".
     * @param selectionArg Any arguments to replace the parameter identifiers.
     */
    @Override
    public List<M> queryRaw(String where, String... selectionArg) {
        // The where text is passed to the DAO as given; values should go through selectionArg with
        // "?" placeholders rather than being joined into the string.
        return getAbstractDao().queryRaw(where, selectionArg);
    }

    /**
     * Returns a new query upon this table for use with SQL literals.
     *
     * @param where        The "WHERE" clause to use; identify parameters using "?".
     * @param selectionArg Any arguments to replace the parameter identifiers.
     */
    @Override
    public Query<M> queryRawCreate(String where, Object... selectionArg) {
        return getAbstractDao().queryRawCreate(where, selectionArg);
    }

    /**
     * Returns a new query upon this table for use with SQL literals.
     *
     * @param where        The "WHERE" clause to use; identify parameters using "?".
     * @param selectionArg Any arguments to replace the parameter identifiers.
     */
    @Override
    public Query<M> queryRawCreateListArgs(String where, Collection<Object> selectionArg) {
        return getAbstractDao().queryRawCreateListArgs(where, selectionArg);
    }

}
