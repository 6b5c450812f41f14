/*
 * Tests the main activity's navigation: home at start, drawer entries by position, the back stack
 * with its titles, the double back press to exit, recreation and rotation. The drawer is tested
 * two ways: as a user would, opening it and letting it animate closed, and by clicking its list
 * directly when only the routing matters. The activity is expected to handle rotation itself,
 * showing a toast and keeping the same instance.
 */
package com.fendelia.jokesApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    /**
     * Calls onBackPressed directly, then idles so fragment transactions and title changes have run
     * before the assertions.
     */
    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void startShowsHome() {
        startApp();
        assertTrue(shown() instanceof AppHomeFragment);
        assertEquals("Funny Jokes", title());
    }

    /** Opens the drawer, taps a row and lets the drawer close, as a user would. */
    private void chooseInOpenDrawer(int position) {
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
        settleDrawer();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        clickRow(R.id.navigation_drawer, position);
        settleDrawer();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** DrawerLayout moves the drawer in computeScroll, which runs while the window is drawn. */
    private void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        // Drawing into an off-screen bitmap the size of the window makes computeScroll run without
        // a real display.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each round advances the clock one frame and draws; 100 frames of 16 ms give the drawer
        // about 1.6 seconds to finish moving.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    @Test
    public void drawerItemsByPositionReachTheirTargets() {
        startApp();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // These are the positions the host routes on, so this order must match the drawer's item
        // list.
        String[] names = {"Jokes Category", "Favorite Jokes", "Jokes Sync", "Exit"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], drawer.getItemAtPosition(i));
        }
        chooseInOpenDrawer(0);
        assertEquals("Jokes Category", title());
        assertEquals(4, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
        chooseInOpenDrawer(1);
        assertEquals("Favorite Jokes", title());
        assertEquals(2, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
        // The sync entry starts another activity and keeps this one running, while Exit finishes
        // it.
        clickRow(R.id.navigation_drawer, 2);
        assertEquals(JokesSyncActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        clickRow(R.id.navigation_drawer, 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsThroughTheBackStackRestoringTitles() {
        startApp();
        click(R.id.categoryLayout);
        clickRow(R.id.categoryList, 1);
        clickRow(R.id.jokesList, 1);
        assertEquals("School  (2/3)", title());
        // Back pops one screen at a time, and each pop must restore the title of the screen it
        // returns to, including the jokes count.
        back();
        assertTrue(shown() instanceof JokesFragment);
        assertEquals("School  (3)", title());
        back();
        assertEquals("Jokes Category", title());
        back();
        assertTrue(shown() instanceof AppHomeFragment);
        assertEquals("Funny Jokes", title());
    }

    @Test
    public void backOnHomeWarnsOnceThenExits() {
        startApp();
        back();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Opening another screen resets the warning: from the category list the first back goes
        // home, the second warns again, and only the third exits.
        clickRow(R.id.navigation_drawer, 0);
        back();
        assertEquals("Funny Jokes", title());
        back();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationRestoresTheScreenAndItsTitle() {
        startApp();
        click(R.id.categoryLayout);
        clickRow(R.id.categoryList, 0);
        // Recreation must rebuild the jokes list from saved state and keep the back stack, so back
        // still leads to the category list.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(shown() instanceof JokesFragment);
        assertEquals("Animals  (3)", title());
        assertEquals(3, ((ListView) activity.findViewById(R.id.jokesList)).getCount());
        back();
        assertTrue(shown() instanceof CategoryFragment);
        assertEquals("Jokes Category", title());
    }

    @Test
    public void rotationIsHandledInPlace() {
        startApp();
        RuntimeEnvironment.setQualifiers("+land");
        // The activity handles the configuration change itself, so the controller keeps the same
        // instance and the activity reports the new orientation with a toast.
        controller.configurationChange();
        assertEquals("landscape", ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals("portrait", ShadowToast.getTextOfLatestToast());
        assertSame(activity, controller.get());
    }
}
