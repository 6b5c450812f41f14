/*
 * Generic base for the app's OrmLite data-access objects: subclasses assign the protected dao
 * field in their constructors, and the methods here pass create, update, delete and lookup calls
 * through to it. Every method catches SQLException, prints its stack trace and reports failure
 * through its return value (false or null) instead of throwing.
 */
package com.fendelia.jokesApp.DAO;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * OrmLite Database Operations base Object
 * @param <EntityT>    Entity Class
 * @param <idT>        Entity Class Primary Key
 */

public class BaseDao <EntityT, idT> {
    /**
     * Must be assigned by a subclass constructor before any method here is called, since every
     * method dereferences it.
     */
    protected Dao<EntityT, idT> dao;

    public Dao<EntityT, idT> getDao() {
        return dao;
    }

    /************************** Create ***************************/
    public boolean create(EntityT entityT) {
        boolean isSuccess = false;
        try {
            int result = dao.create(entityT);
            // OrmLite returns the number of rows inserted, so zero rows counts as failure just
            // like an exception.
            if (result > 0) isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /************************** Update ***************************/
    public boolean update(EntityT entityT) {
        boolean isSuccess = false;
        try {
            int result = dao.update(entityT);
            if (result > 0) isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /************************** Create Or Update ***************************/
    public boolean createOrUpdate(EntityT entityT) {
        // Starts true because the row count from createOrUpdate is ignored; only an exception
        // reports failure.
        boolean isSuccess = true;
        try {
            dao.createOrUpdate(entityT);
        } catch (SQLException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /************************** Delete ***************************/
    public boolean deleteById(idT id) {
        boolean isSuccess = false;
        try {
            int result = dao.deleteById(id);
            if (result > 0) isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean delete(EntityT entityT) {
        boolean isSuccess = false;
        try {
            int result = dao.delete(entityT);
            if (result > 0) isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /************************** Query ***************************/
    public EntityT getById(idT id) {
        EntityT entityT = null;
        try {
            // queryForId returns null when no row has that key, so a null result means either not
            // found or a caught error.
            entityT = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entityT;
    }

    public List<EntityT> getAll() {
        // Stays null on error, which lets callers tell a failed query from an empty table.
        List<EntityT> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Gives the 1/0 form that the subclasses' raw SQL compares Favorite against, e.g. true gives
     * 1.
     */
    public int booleanToInt(Boolean value) {
        return ((value) ? 1 : 0);
    }
}
