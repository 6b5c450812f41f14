/*
 * Builds the navigation drawer's item list afresh on each call and answers lookups against it by
 * id. The four visible items come first, in drawer order, and the hidden items are appended only
 * when asked for. As a result, getNavItemPosition indexes the visible list, while getDrawerItem
 * also searches the hidden items. Nothing is cached, so every lookup rebuilds and scans a new
 * list.
 */
package com.fendelia.jokesApp.Drawer;

import com.fendelia.jokesApp.R;

import java.util.ArrayList;

public class NavItemDao {
    public static final int ID_AppHome            = 100;

    public static final int ID_Category           = 1;
    public static final int ID_Favorite           = 2;
    public static final int ID_JokesSync          = 3;
    /**
     * ID_About has no entry in the list below, so getDrawerItem returns null for it and
     * getNavItemPosition returns -1.
     */
    public static final int ID_About             = 8;
    public static final int ID_Exit                = 9;

    public static final int ID_Jokes              = 10;
    public static final int ID_JokesDetails       = 11;
    public static final int ID_FavoriteJokes      = 12;
    public static final int ID_FavoriteJokesDetails = 13;

    private static ArrayList<NavItem> initNavItemList(boolean includeHiddenItem) {
        ArrayList<NavItem> list = new ArrayList<>();

        list.add(new NavItem(ID_Category, 2, R.drawable.ic_smile, "Jokes Category", true));
        list.add(new NavItem(ID_Favorite, 2, R.drawable.ic_favorites, "Favorite Jokes", true));
        list.add(new NavItem(ID_JokesSync, 2, R.drawable.ic_new, "Jokes Sync", true));
        list.add(new NavItem(ID_Exit, 2, R.drawable.ic_exit, "Exit", true));

        // Hidden entries go after the visible ones, so visible positions 0 to 3 stay the same
        // whichever flag is passed.
        if (includeHiddenItem) {
            list.add(new NavItem(ID_Jokes, 3, R.drawable.ic_smile, "Jokes", false));
            list.add(new NavItem(ID_JokesDetails, 4, R.drawable.ic_smile, "Jokes Details", false));
            list.add(new NavItem(ID_FavoriteJokes, 3, R.drawable.ic_favorites, "Favorite Jokes", false));
            list.add(new NavItem(ID_FavoriteJokesDetails, 4, R.drawable.ic_favorites, "Favorite Jokes Details", false));
            list.add(new NavItem(ID_AppHome, 1, R.drawable.ic_launcher, "Funny Jokes", false));
        }

        return list;
    }

    public static ArrayList<NavItem> getDrawerItemList(boolean includeHiddenItem) {
        return initNavItemList(includeHiddenItem);
    }

    /**
     * Returns null when no entry, visible or hidden, carries the id.
     */
    public static NavItem getDrawerItem(int id) {
        ArrayList<NavItem> list = getDrawerItemList(true);
        NavItem item = null;
        for (NavItem nav : list) {
            if (nav.getId() == id) {
                item = nav;
                break;
            }
        }
        return item;
    }

    /**
     * The loop does not stop at a match, so with duplicate ids the last index would win; for
     * example ID_Exit gives 3, and any hidden id gives -1.
     */
    public static int getNavItemPosition(int navItemId) {
        int position = -1;
        ArrayList<NavItem> list = NavItemDao.getDrawerItemList(false);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == navItemId) {
                position = i;
            }
        }
        return position;
    }
}
