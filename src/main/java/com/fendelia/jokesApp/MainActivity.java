/*
 * Hosts one content container and swaps fragments into it when the navigation drawer or a
 * fragment's listener callback asks. The field drawerItem holds the current navigation entry. Each
 * navigation step sets it before restoreActionBar copies its name and icon into the action bar.
 * Fragments are tagged and put on the back stack under that entry's id as a string, and
 * onBackPressed parses that id back to restore the title. Database objects open in onCreate and
 * close in onDestroy. The activity also sends an analytics screen view, preloads an interstitial
 * ad shown on exit, and can post or cancel one notification.
 */
package com.fendelia.jokesApp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.Drawer.NavItem;
import com.fendelia.jokesApp.Drawer.NavItemDao;
import com.fendelia.jokesApp.Drawer.NavigationDrawerFragment;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.Jokes;

public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        AppHomeFragment.OnAppHomeFragmentInteractionListener,
        CategoryFragment.OnCategoryFragmentInteractionListener,
        JokesFragment.OnJokesFragmentInteractionListener,
        JokesDetailsFragment.OnJokesDetailsFragmentInteractionListener{

    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Current navigation entry whose name and icon the action bar shows; saved under NAV_ITEM_KEY
     * so it survives recreation.
     */
    private NavItem drawerItem;
    private static String NAV_ITEM_KEY = "NAV_ITEM_SAVED";
    /**
     * Counts back presses made while the back stack is empty: the first shows a prompt, the second
     * closes the app, and any navigation sets it back to zero.
     */
    private int pressBackButtonForExitCount = 0;
    /**
     * Shared by displayNotification and hideNotification so that cancel targets the notification
     * that was posted.
     */
    private static int MY_NOTIFICATION_ID = 2020;

    // The InterstitialAd
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before fragments restored by super.onCreate read it; released in onDestroy.
        DaoManager.InitDbObjects(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The drawer fragment comes from the layout set just above, so it can only be looked up
        // after setContentView.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // On a fresh start the home screen is shown. On recreation the fragment manager restores
        // the fragments itself, and only the saved drawer entry is read back for the title.
        if(savedInstanceState == null) {
            setHomeFragment();
        } else if(savedInstanceState.containsKey(NAV_ITEM_KEY)){
            drawerItem = (NavItem) savedInstanceState.getSerializable(NAV_ITEM_KEY);
        }

        // Get tracker.
        Tracker t = ((AnalyticsApp) getApplication()).getTracker(
                AnalyticsApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Main Activity");
        // Enable Advertising Features.
        t.enableAdvertisingIdCollection(true);
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());


        //Initialize the Interstitial Ad
        this.interstitial = new InterstitialAd(this);
        // The ad is loaded ahead of time; closeApp shows it only if loading has finished by then.
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Create ad request and add test device
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("C9C7316DE1601081EC1B7370B4A5D59D").build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when the activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so fragments torn down there can still reach the database
        // objects opened in onCreate.
        DaoManager.ReleaseDbObjects();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current entry, including any category title set on it, so restoreActionBar can
        // show it after recreation.
        outState.putSerializable(NAV_ITEM_KEY, drawerItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Boolean isFavorite = false;

        // The position indexes the drawer list. A fragment already tagged with the item's id is
        // reused instead of creating a new one.
        drawerItem = NavItemDao.getDrawerItemList(false).get(position);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(drawerItem.getId().toString());
        // Sync and exit return without touching the container. Category and favorite both use
        // CategoryFragment and differ only in the flag. Any other id keeps whatever fragment the
        // tag lookup found, and replaceFragment skips a null one.
        switch (drawerItem.getId()){
            case NavItemDao.ID_Category:
                if(fragment == null){
                    fragment = CategoryFragment.newInstance(isFavorite);
                }
                break;
            case NavItemDao.ID_Favorite:
                isFavorite = true;
                if(fragment == null){
                    fragment = CategoryFragment.newInstance(isFavorite);
                }

                break;
            case NavItemDao.ID_JokesSync:
                Intent syncIntent = new Intent(this,JokesSyncActivity.class);
                startActivity(syncIntent);
                return;
            case NavItemDao.ID_About:
                if(fragment == null){
                    fragment = AboutUsFragment.newInstance();
                }

                break;
            case NavItemDao.ID_Exit:
                closeApp();
                return;
            default:
                break;
        }
        pressBackButtonForExitCount = 0;
        // The item's level decides how many back stack entries are popped before this fragment
        // goes in.
        replaceFragment(fragment, drawerItem.getLevelNo(), true, drawerItem.getId().toString());
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm =getSupportFragmentManager();
        String tag;
        int id;

        // With nothing to pop, a count of 0 shows the prompt and goes to 1; a second press at 1
        // closes the app.
        if(fm.getBackStackEntryCount() <= 0){
            if(pressBackButtonForExitCount < 1){
                pressBackButtonForExitCount++;
                Toast.makeText(getBaseContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
            } else {
                closeApp();
            }
        } else {

            pressBackButtonForExitCount = 0;
            // The pop runs immediately, so the entry count read on the next line already reflects
            // it.
            fm.popBackStackImmediate();
            if(fm.getBackStackEntryCount() > 0){
                // Entry names are the tags set in replaceFragment, which are drawer item ids as
                // strings, so parseInt turns them back into an id.
                tag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                id  = Integer.parseInt(tag);
                drawerItem = NavItemDao.getDrawerItem(id);
                Fragment fragment = fm.findFragmentByTag(tag);
                // A jokes screen's title is the category title, the same one onCategoryChange
                // sets, rather than the item's own name.
                if(fragment instanceof JokesFragment){
                    JokesFragment jf = (JokesFragment) fragment;
                    drawerItem.setName(jf.getCategory().toString(true));
                }

            } else {
                // An empty back stack means the home fragment, which is never back-stacked, is
                // showing.
                drawerItem = NavItemDao.getDrawerItem(NavItemDao.ID_AppHome);
            }

            restoreActionBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity declares it handles
        // itself; other changes recreate the activity instead.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings click as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGoToFragment(Integer fragmentId, boolean addToBackStack) {
        // Lets fragments navigate by drawer item id through the same path as setFragment.
        setFragment(fragmentId, addToBackStack);

    }

    @Override
    public void onCategoryChange(Category category, boolean isFavorite) {
        if(isFavorite){
            // Jokes screens use the favorite jokes item for favorites and the jokes item otherwise.
            // That id becomes the fragment and back stack tag.
            drawerItem = NavItemDao.getDrawerItem(NavItemDao.ID_FavoriteJokes);
        } else {
            drawerItem = NavItemDao.getDrawerItem(NavItemDao.ID_Jokes);
        }
        JokesFragment jokesFragment = JokesFragment.newInstance(category, isFavorite);
        // The name is set after the replace and before restoreActionBar, so the action bar shows
        // the category title instead of the item's own name.
        replaceFragment(jokesFragment, drawerItem.getLevelNo(), true, drawerItem.getId().toString());
        drawerItem.setName(category.toString(true));
        restoreActionBar();
    }

    @Override
    public void onJokesChange(Category category, Integer jokesId, boolean isFavorite, Integer jokesNo) {
        if(isFavorite){
            drawerItem = NavItemDao.getDrawerItem(NavItemDao.ID_FavoriteJokes);
        } else {
            drawerItem = NavItemDao.getDrawerItem(NavItemDao.ID_Jokes);
        }
        JokesDetailsFragment jokesDetailsFragment = JokesDetailsFragment.newInstance(category, jokesId, isFavorite, jokesNo);
        replaceFragment(jokesDetailsFragment,drawerItem.getLevelNo(), true, drawerItem.getId().toString());

        // The title is built from the category and jokesNo, so it changes from one joke to the
        // next.
        drawerItem.setName(category.toString(true,jokesNo));
        restoreActionBar();
    }

    @Override
    public void onJokesDetailsChange(Category category, Jokes jokes, boolean isFavorite, Integer jokesNo) {
        // No fragment is replaced here; only the title of the current entry, set earlier by
        // onJokesChange, is updated.
        drawerItem.setName(category.toString(true,jokesNo));
        restoreActionBar();
    }

    @Override
    public void onGoToHome(boolean isFavorite) {
        setHomeFragment();
    }

    public void setHomeFragment(){
        // Home is never added to the back stack, so back from it leads to the exit prompt.
        setFragment(NavItemDao.ID_AppHome, false);
    }

    public void setFragment(Integer fragmentId, boolean addToBackStack){

        // The entry is looked up by id and becomes the current one even if no fragment ends up
        // replaced.
        drawerItem = NavItemDao.getDrawerItem(fragmentId);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(drawerItem.getId().toString());

        // Only home, category and favorite are created here. Any other id needs an existing
        // fragment with that tag, or nothing is replaced while the title still changes.
        if(fragment == null){
            if(fragmentId == NavItemDao.ID_AppHome){
                fragment = AppHomeFragment.newInstance();
            }else if(fragmentId == NavItemDao.ID_Category){
                fragment = CategoryFragment.newInstance(false);
            }else if(fragmentId == NavItemDao.ID_Favorite){
                fragment = CategoryFragment.newInstance(true);
            }

        }

        // Home passes false, so it is added without a back stack entry.
        replaceFragment(fragment, drawerItem.getLevelNo(), addToBackStack, drawerItem.getId().toString());

        restoreActionBar();
    }

    /**
     * Pops entries until fewer than levelNo remain, then adds the fragment. For example, with 3
     * entries and levelNo 2, two pops leave 1 entry and the new fragment becomes the second. With
     * levelNo 1, every entry is popped. A null fragment leaves the back stack and container
     * untouched.
     */
    public void replaceFragment(Fragment fragment, Integer levelNo, boolean addToBackStack, String fragmentTag){
        if(fragment != null){
            FragmentManager fragmentManager = getSupportFragmentManager();

            // Pop entries until the back stack is below the target level
            while(fragmentManager.getBackStackEntryCount() >= levelNo){
                fragmentManager.popBackStackImmediate();
            }

            // The tag is used both as the fragment tag and as the back stack entry name that
            // onBackPressed parses.
            if(addToBackStack)
                // Insert the fragment by replacing any existing fragment
                fragmentManager.beginTransaction().replace(R.id.container, fragment, fragmentTag).addToBackStack(fragmentTag).commit();
            else
                // Insert the fragment by replacing any existing fragment
                fragmentManager.beginTransaction().replace(R.id.container, fragment, fragmentTag).commit();
        }
    }

    public void restoreActionBar() {
        // drawerItem must already be set; every navigation path and the saved-state restore assign
        // it before this is called.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(drawerItem.getName());
        actionBar.setIcon(drawerItem.getIcon());
    }

    /**
     * Does not wait for loading: an ad that is not ready is simply skipped.
     */
    private void displayInterstitial() {
        // Display an Interstitial Ad if the interstitial ad is loaded
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    /**
     * The ad is shown before finish so it appears as the app exits.
     */
    private void closeApp(){
        displayInterstitial();
        finish();
    }

    /**
     * Tapping the notification opens JokesSyncActivity, and auto-cancel removes it on tap.
     * FLAG_UPDATE_CURRENT refreshes the existing pending intent, and posting with the same id
     * replaces any earlier notification.
     */
    public void displayNotification(String title, String msg)
    {
        Intent notificationIntent = new Intent(this, JokesSyncActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setAutoCancel(true);
        builder.setTicker(msg);
        builder.setContentIntent(contentIntent);

        NotificationManager nManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        nManager.notify(MY_NOTIFICATION_ID, builder.build());
    }

    /**
     * Cancels only the notification posted under MY_NOTIFICATION_ID.
     */
    public void hideNotification(){
        NotificationManager nManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        nManager.cancel(MY_NOTIFICATION_ID);
    }

}
