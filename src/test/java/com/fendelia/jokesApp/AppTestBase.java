/*
 * Base class for the app's Robolectric tests. Before each test it makes AsyncTask work run inline,
 * and after each test it releases the static database objects so no helper carries over.
 * Subclasses call startApp first, because it sets the controller and activity fields that title,
 * shown, click and clickRow read. Every interaction ends by idling the main looper, so queued
 * posts have run before an assertion.
 */
package com.fendelia.jokesApp;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fendelia.jokesApp.DAO.DaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import syncserver.SyncServer;

/**
 * Starts the app as the launcher does and works its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void runBackgroundWorkAtOnce() {
        // AsyncTask work runs on the calling thread, so a screen has settled after idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void releaseDatabase() {
        // DaoManager keeps its helper in static fields, which outlive each test's app.
        DaoManager.ReleaseDbObjects();
    }

    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Listens on the port taken from the app's sync URL resource, so the app's requests reach this
     * server without changing that URL.
     */
    protected static SyncServer startSyncServer() throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.onlineSyncUrlJokesCount);
        return SyncServer.start(Uri.parse(url).getPort());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void click(int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /**
     * performItemClick goes straight to the item listener with the given position and id and no
     * row view; here the id is simply the position.
     */
    protected void clickRow(int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }
}
