/*
 * Keeps the day of the last jokes sync in the app's private preferences and decides from it
 * whether a new sync is due. saveJokesSyncDone stores today as yyyyMMdd. checkJokesSyncRequired
 * reports true once a later day has begun.
 */
package com.fendelia.jokesApp.Service;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendelia.jokesApp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPreferencesHelper {

    public static boolean checkJokesSyncRequired(Context context) {

        boolean syncNeeded = false;

        try {
            //get the last sync date
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            SharedPreferences storage = context.getSharedPreferences(context.getString(R.string.storageFileName), Context.MODE_PRIVATE);
            // With nothing stored, the fallback day lies in the past, so the first check reports
            // that a sync is needed.
            String lastUpdateDateText = storage.getString(context.getString(R.string.storeKeyLastUpdateDate), "20140101");
            Date lastUpdateDate = df.parse(lastUpdateDateText);
            // Formatting then parsing drops the time of day: a stored 20150305 against today
            // 20150306 gives true, while the same day gives false.
            Date today = df.parse(df.format(new Date()));

            syncNeeded = today.after(lastUpdateDate);
        } catch (Exception ex) {
            // A parse or storage failure leaves the result false.
            ex.printStackTrace();
        }
        return syncNeeded;
    }

    public static boolean saveJokesSyncDone(Context context) {
        //write current date into preferences
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        SharedPreferences storage = context.getSharedPreferences(context.getString(R.string.storageFileName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(context.getString(R.string.storeKeyLastUpdateDate), df.format(new Date()));
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
