/*
 * Process-wide holder for one DatabaseHelper, its writable database and the three entity DAOs, all
 * kept in static fields. InitDbObjects opens the helper on first use and creates any missing DAO;
 * ReleaseDbObjects drops them so the next init starts over. Constructing a DaoManager only
 * triggers initialization, and callers then read the static getters, which return null until init
 * has run.
 */
package com.fendelia.jokesApp.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * ORMLite DAO Objects Manger
 */
public class DaoManager {

    /**
     * ***********  ORMLite Objects ************
     */
    private static SQLiteDatabase database = null;
    private static DatabaseHelper databaseHelper = null;
    private static CategoryDao categoryDao = null;
    private static JokesDao jokesDao = null;
    private static CategoryJokesDao categoryJokesDao = null;

    public DaoManager(Context context) {
        InitDbObjects(context);
    }

    public static void InitDbObjects(Context context) {
        InitDbObjects(context, true);
    }

    public static void InitDbObjects(Context context, boolean isRetry) {

        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            // Opening the writable database is what makes the helper run onCreate or onUpgrade,
            // which may replace the file and set the flag checked next.
            database = databaseHelper.getWritableDatabase();

            // Database is just copied from Assets, but in DAO still pointing to old database,
            // so it is need to reset and some entity, re intialize it
            if (DatabaseHelper.isNeedReInit() && isRetry) {
                ReleaseDbObjects();
                // Passing false stops this after one release-and-reopen, because the helper's flag
                // stays set.
                InitDbObjects(context, false);
            }
        }

        try {
            // Each DAO is created only when missing, so repeated calls are cheap; an exception
            // leaves the remaining DAOs null.
            if (getCategoryDao() == null) categoryDao = new CategoryDao(databaseHelper);
            if (getJokesDao() == null) jokesDao = new JokesDao(databaseHelper);
            if (getCategoryJokesDao() == null) categoryJokesDao = new CategoryJokesDao(databaseHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ReleaseDbObjects() {
        if (databaseHelper != null) {
            // The DAOs are cleared along with the helper because they were built from it.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;

            categoryDao = null;
            jokesDao = null;
            categoryJokesDao = null;
        }
    }


    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public static JokesDao getJokesDao() {
        return jokesDao;
    }

    public static CategoryJokesDao getCategoryJokesDao() {
        return categoryJokesDao;
    }
}
