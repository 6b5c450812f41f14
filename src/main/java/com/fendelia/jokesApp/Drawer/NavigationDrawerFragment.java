/*
 * Builds the drawer's list from the names in NavItemDao.getDrawerItemList(false) and passes a
 * tapped position to the host through NavigationDrawerCallbacks. The host must call setUp once the
 * fragment is attached and the drawer layout exists. setUp looks up the container view and stores
 * the DrawerLayout, and both the click handler and isDrawerOpen use them. A click closes the
 * drawer before telling the host, and the close then invalidates the options menu.
 */
package com.fendelia.jokesApp.Drawer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendelia.jokesApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's list. It opens with a swipe from the start edge and selects nothing by itself.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view can be cast directly and
        // returned as the whole fragment view.
        ListView drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Positions are those of getDrawerItemList(false), which the host indexes.
        List<String> names = new ArrayList<String>();
        for (NavItem item : NavItemDao.getDrawerItemList(false)) {
            names.add(item.getName());
        }
        drawerListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Needs setUp to have run, because mDrawerLayout and mFragmentContainerView are
                // set only there.
                mDrawerLayout.closeDrawer(mFragmentContainerView);
                mCallbacks.onNavigationDrawerItemSelected(position);
            }
        });
        return drawerListView;
    }

    /**
     * fragmentId is the id of this fragment's view in the drawer layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The host sets its title in onCreateOptionsMenu, and only once the drawer is closed.
                getActivity().supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Returns false before setUp instead of failing, since the layout may still be null then.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails when the fragment attaches if the host does not implement the callbacks.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NavigationDrawerCallbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
