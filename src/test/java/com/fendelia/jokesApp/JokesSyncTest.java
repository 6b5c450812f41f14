/*
 * Checks the new-jokes flow against a SyncServer started on the app's sync port. It covers the
 * home banner and notification announcing new jokes, the sync screen opened from the notification
 * after the main activity is gone, the network error shown when no server runs, and category sync
 * on its own. Each server is stopped in a finally block so a failed assertion does not leave its
 * port bound for the next test. Results are read back through the category and jokes DAOs.
 */
package com.fendelia.jokesApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.DAO.JokesDao;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.Jokes;
import com.fendelia.jokesApp.Service.CategorySyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syncserver.SyncServer;

public class JokesSyncTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private JokesSyncActivity openSync(Intent intent) {
        // Builds the sync screen from whichever intent is given and idles, so its inline
        // background check has already posted its result.
        JokesSyncActivity sync = Robolectric.buildActivity(JokesSyncActivity.class, intent).setup().get();
        idle();
        return sync;
    }

    private static String info(Activity screen) {
        return ((TextView) screen.findViewById(R.id.newJokesInfo)).getText().toString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void homeBannerAndNotificationShowNewJokesAndOpenTheSyncScreen() throws Exception {
        // The server only needs to run while startApp performs the new-jokes check; the banner and
        // notification stay as they were after it stops.
        SyncServer server = startSyncServer();
        try {
            startApp();
        } finally {
            server.stop();
        }
        View banner = activity.findViewById(R.id.newJokesLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("New 3 jokes arrived", ((TextView) activity.findViewById(R.id.newJokesName)).getText().toString());
        assertEquals(1, notifications().size());

        click(R.id.newJokesLayout);
        assertEquals(JokesSyncActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the banner both hides it and cancels the notification.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, notifications().size());
    }

    @Test
    public void updateFromTheNotificationAfterExitSyncsCategoriesThenJokes() throws Exception {
        SyncServer server = startSyncServer();
        try {
            startApp();
            Notification notification = notifications().get(0);
            // Drawer position 3 is Exit, which finishes the main activity before the sync screen
            // opens from the notification.
            clickRow(R.id.navigation_drawer, 3);
            controller.pause().stop().destroy();

            // getSavedIntent returns the intent the notification's PendingIntent would deliver, so
            // the sync screen starts as it would from a tap.
            JokesSyncActivity sync = openSync(shadowOf(notification.contentIntent).getSavedIntent());
            assertEquals("New 3 jokes arrived.", info(sync));
            sync.findViewById(R.id.updateNewJokes).performClick();
            assertEquals("Jokes sync completed.", info(sync));
        } finally {
            server.stop();
        }

        JokesDao jokesDao = DaoManager.getJokesDao();
        List<String> counts = new ArrayList<String>();
        for (Category c : DaoManager.getCategoryDao().getAllCategoryWithJokesCount()) {
            counts.add(c.getName() + " " + c.getJokesCount());
        }
        // After the update, the Science jokes show that server jokes arrive as new and not
        // favorite, while joke 3 ends up unread.
        assertEquals(Arrays.asList("Animals 3", "School Days 4", "Food 4", "Science 2"), counts);
        List<Jokes> science = jokesDao.getJokesByCategory(5, false);
        assertEquals("Trusting Atoms", science.get(0).getName());
        assertEquals("Dinner on the Moon", science.get(1).getName());
        assertEquals(Jokes.VIEW_STATUS_NEW, (int) science.get(1).getViewStatus());
        assertFalse(science.get(1).getFavorite());
        assertEquals(Jokes.VIEW_STATUS_UNREAD, (int) jokesDao.getById(3).getViewStatus());

        assertEquals("You are already up to date.", info(openSync(new Intent(app, JokesSyncActivity.class))));
    }

    @Test
    public void withTheServerDownTheSyncScreenReportsANetworkError() {
        JokesSyncActivity sync = openSync(new Intent(app, JokesSyncActivity.class));
        assertEquals("Network connection error.", info(sync));
        // After the error the update button is removed from the layout, so close, which finishes
        // the screen, is the only action left.
        assertEquals(View.GONE, sync.findViewById(R.id.updateNewJokes).getVisibility());
        sync.findViewById(R.id.closeNewJokes).performClick();
        assertTrue(sync.isFinishing());
    }

    @Test
    public void categorySyncDeletesUpdatesAndInsertsFromTheServer() throws Exception {
        // No activity runs here, so DaoManager is initialized directly before the service uses it.
        DaoManager.InitDbObjects(app);
        SyncServer server = startSyncServer();
        try {
            new CategorySyncService(app).SyncCategories();
        } finally {
            server.stop();
        }
        List<String> categories = new ArrayList<String>();
        for (Category c : DaoManager.getCategoryDao().getAll()) {
            categories.add(c.getId() + " " + c.getName());
        }
        // Compared with the bundled categories, the second is renamed School Days and Science
        // arrives with id 5, so one list checks update, insert and delete together.
        assertEquals(Arrays.asList("1 Animals", "2 School Days", "3 Food", "5 Science"), categories);
    }
}
