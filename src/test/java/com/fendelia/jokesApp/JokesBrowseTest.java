/*
 * Drives the browsing screens through the real activity and the bundled database: from the home
 * tile to the category list, from a category to its jokes, and from a joke to its details with the
 * previous, next, favorite and home controls. Assertions read action bar titles, row texts and the
 * drawable resource ids behind the icons, and they check stored state through the jokes DAO after
 * each action. The row helper builds adapter views directly, so it sees rows whether or not the
 * ListView has laid them out.
 */
package com.fendelia.jokesApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.Entity.Jokes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JokesBrowseTest extends AppTestBase {

    /**
     * getView with a null convertView makes a fresh row, as a list does for a row it has not shown
     * yet.
     */
    private View row(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource a drawable was loaded from, which lets the test compare
     * icons by resource id.
     */
    private int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String shownText(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Starts at home, opens the category list and taps the given row, which leaves that category's
     * jokes list on screen.
     */
    private void openCategory(int position) {
        startApp();
        click(R.id.categoryLayout);
        clickRow(R.id.categoryList, position);
    }

    @Test
    public void homeTileListsBundledCategoriesWithCounts() {
        startApp();
        click(R.id.categoryLayout);
        assertTrue(shown() instanceof CategoryFragment);
        assertEquals("Jokes Category", title());
        assertEquals(4, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
        View second = row(R.id.categoryList, 1);
        assertEquals("2.", text(second, R.id.serial));
        assertEquals("School", text(second, R.id.categoryName));
        assertEquals("3", text(second, R.id.jokesCount));
    }

    @Test
    public void categoryListsItsJokesWithFavoriteAndStatusIcons() {
        openCategory(0);
        assertTrue(shown() instanceof JokesFragment);
        assertEquals("Animals  (3)", title());
        View favoriteUnread = row(R.id.jokesList, 1);
        assertEquals("Fish at School", text(favoriteUnread, R.id.jokesName));
        assertEquals(R.drawable.ic_favorites, icon(favoriteUnread, R.id.favorite));
        assertEquals(R.drawable.ic_unread, icon(favoriteUnread, R.id.jokesViewStatus));
        View plainNew = row(R.id.jokesList, 2);
        assertEquals(R.drawable.ic_unloved, icon(plainNew, R.id.favorite));
        assertEquals(R.drawable.ic_new, icon(plainNew, R.id.jokesViewStatus));
        ListView list = (ListView) activity.findViewById(R.id.jokesList);
        // Passing the new joke's row as convertView checks that the adapter clears the status icon
        // when it reuses the row for a read joke, instead of keeping the old image.
        View recycledForRead = list.getAdapter().getView(0, plainNew, list);
        assertNull(((ImageView) recycledForRead.findViewById(R.id.jokesViewStatus)).getDrawable());
    }

    @Test
    public void openingAJokeShowsItAndMarksItRead() {
        openCategory(0);
        clickRow(R.id.jokesList, 2);
        assertTrue(shown() instanceof JokesDetailsFragment);
        // The title joins the category name with the one-based joke number over the category's
        // count; row 2 gives 3, shown as 3/3.
        assertEquals("Animals  (3/3)", title());
        assertEquals("The Sleepy Cow", shownText(R.id.jokesName));
        assertEquals("What is a cow after a long nap? A bull-dozer.", shownText(R.id.jokesDetails));
        assertEquals(Jokes.VIEW_STATUS_READ, (int) DaoManager.getJokesDao().getById(3).getViewStatus());
    }

    @Test
    public void previousAndNextStepWithinTheCategoryAndStopAtItsEnds() {
        openCategory(1);
        clickRow(R.id.jokesList, 0);
        click(R.id.imgPrevious);
        assertEquals("This is first joke", ShadowToast.getTextOfLatestToast());
        assertEquals("School  (1/3)", title());
        click(R.id.imgNext);
        click(R.id.imgNext);
        assertEquals("School  (3/3)", title());
        assertEquals("The Broken Pencil", shownText(R.id.jokesName));
        assertEquals(Jokes.VIEW_STATUS_READ, (int) DaoManager.getJokesDao().getById(5).getViewStatus());
        click(R.id.imgNext);
        assertEquals("This is last joke", ShadowToast.getTextOfLatestToast());
        click(R.id.imgPrevious);
        assertEquals("School  (2/3)", title());
        assertEquals("The Worried Book", shownText(R.id.jokesName));
        // Recreation must keep the current joke and its position, since next afterwards still
        // lands on the third joke.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("The Worried Book", shownText(R.id.jokesName));
        click(R.id.imgNext);
        assertEquals("School  (3/3)", title());
    }

    @Test
    public void favoriteToggleIsStoredAndFavoritesCountOnlyFavorites() {
        openCategory(0);
        clickRow(R.id.jokesList, 0);
        // The toggle writes to the database at once, and the DAO check confirms this without
        // leaving the screen.
        click(R.id.favorite);
        assertEquals("Added in favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorites, icon(activity.getWindow().getDecorView(), R.id.favorite));
        assertTrue(DaoManager.getJokesDao().getById(1).getFavorite());

        click(R.id.imgHome);
        click(R.id.favoriteLayout);
        assertEquals("Favorite Jokes", title());
        // In favorite mode only categories that have favorite jokes are listed, and the first
        // count already includes the joke added above.
        assertEquals(2, ((ListView) activity.findViewById(R.id.categoryList)).getCount());
        assertEquals("2", text(row(R.id.categoryList, 0), R.id.jokesCount));
        clickRow(R.id.categoryList, 0);
        assertEquals("Animals  (2)", title());
        clickRow(R.id.jokesList, 0);
        assertEquals("The Early Rooster", shownText(R.id.jokesName));
        // Removing a favorite in favorite mode recounts at once, so the title drops to 1/1, and
        // going up rebuilds the list with the one joke left.
        click(R.id.favorite);
        assertEquals("Remove from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("Animals  (1/1)", title());
        click(R.id.imgUp);
        assertEquals("Animals  (1)", title());
        assertEquals(1, ((ListView) activity.findViewById(R.id.jokesList)).getCount());
    }
}
