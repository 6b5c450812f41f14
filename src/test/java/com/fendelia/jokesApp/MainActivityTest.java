package com.fendelia.jokesApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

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

    @Test
    public void drawerItemsByPositionReachTheirTargets() {
        startApp();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        String[] names = {"Jokes Category", "Favorite Jokes", "Jokes Sync", "Exit"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], drawer.getItemAtPosition(i));
        }
        clickRow(R.id.navigation_drawer, 0);
        assertEquals("Jokes Category", title());
        assertEquals(4, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
        clickRow(R.id.navigation_drawer, 1);
        assertEquals("Favorite Jokes", title());
        assertEquals(2, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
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
        clickRow(R.id.navigation_drawer, 0);
        back();
        assertEquals("Funny Jokes", title());
        back();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationIsHandledInPlace() {
        startApp();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals("landscape", ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals("portrait", ShadowToast.getTextOfLatestToast());
        assertSame(activity, controller.get());
    }
}
