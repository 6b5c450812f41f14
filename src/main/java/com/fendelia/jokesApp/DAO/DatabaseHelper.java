/*
 * OrmLite open helper that creates no tables itself: when SQLite reports a new or older database,
 * it overwrites the app's database file with a prebuilt copy from the assets folder. onCreate and
 * onUpgrade both do the copy and set a static flag that DaoManager reads to reopen the helper,
 * because the open connection still refers to the replaced file. Raising DATABASE_VERSION
 * therefore replaces the stored data, including favorites and view status, with the asset copy.
 */
package com.fendelia.jokesApp.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ORMLite database helper
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "EnglishJokes.db";
    private static final int DATABASE_VERSION = 4;
    /**
     * Set by the constructor to the folder the context opens databases in; copyDatabase needs a
     * helper to have been built first.
     */
    private static String DATABASE_PATH = "";
    Context context;

    /**
     * Set after either callback has copied the file, and never cleared here.
     */
    private static boolean needReInit = false;

    public static boolean isNeedReInit() { return needReInit; }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Keeps a trailing slash so copyDatabase can append the file name directly.
        DATABASE_PATH = this.context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        copyDatabase(context, true);
        needReInit = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        copyDatabase(context, true);
        needReInit = true;
    }

    public void copyDatabase(Context context, boolean removeExisting) {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        File checkFile = new File(outFileName);

        if (checkFile.exists()) {
            // With removeExisting false, an existing file is kept and nothing is copied; both
            // callbacks pass true.
            if (removeExisting) checkFile.delete();
            else return;
        }

        //Open the database in the applications assets folder as the input stream.
        try {
            if (!checkFile.getParentFile().exists()) {
                checkFile.getParentFile().mkdir();
            }
            checkFile.createNewFile();
            InputStream inputStream = context.getAssets().open(DATABASE_NAME);
            OutputStream outputStream = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes until read reports end of stream.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // Any IO error is only printed, so the callbacks still set the reinit flag afterwards.
            e.printStackTrace();
        }
    }
}
