/*
 * Finds the launcher activity through the package manager instead of naming it, so the test
 * follows whatever the manifest declares, and builds that activity with the launch intent. It
 * waits by polling AsyncTask's shared pool until nothing is running or queued, idling the main
 * looper each round so posted results are applied. The output covers the application class, the
 * action bar title, every visible non-empty text on screen, and the title and text of each posted
 * notification. The server is stopped in finally whether or not the launch succeeds.
 */
package com.fendelia.jokesApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import syncserver.SyncServer;

/**
 * The start command (README): the host's part only. It starts the sync server stand-in, opens the
 * manifest's launcher activity as a user would, lets the home screen settle and prints what it
 * shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Binds to the port in the app's sync URL resource, so the app's new-jokes request reaches
        // this server.
        SyncServer server = SyncServer.start(Uri.parse(app.getString(R.string.onlineSyncUrlJokesCount)).getPort());
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass fails at once if the launcher component is not an Activity.
            Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, launcher).setup().get();

            // The new-jokes check runs on AsyncTask's pool; its result is posted to the main looper.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // This class sets no inline executor as AppTestBase does, so background work really
            // runs on the pool and has to be waited for.
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());

            System.out.println("Application: " + app.getClass().getSimpleName());
            // The cast expects the launcher activity to be an ActionBarActivity, which the support
            // action bar title needs.
            System.out.println("Title: " + ((ActionBarActivity) activity).getSupportActionBar().getTitle());
            System.out.println("Screen:");
            printTexts(activity.getWindow().getDecorView());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first in child order; hidden or empty text views print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
