/*
 * Shows the category list and reports a tapped category to the host activity. newInstance stores
 * the favorite flag in the argument bundle, and onCreate reads it back. onCreateView then queries
 * the category DAO through DaoManager each time the view is built, choosing between counts of all
 * jokes and counts of favorites only. The host must implement the listener interface: onAttach
 * enforces this and onDetach clears the reference, so clicks reach the host only while the
 * fragment is attached.
 */
package com.fendelia.jokesApp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendelia.jokesApp.Adapter.CategoryAdapter;
import com.fendelia.jokesApp.DAO.CategoryDao;
import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.Entity.Category;

import java.util.List;

/**
 * Lists the categories with their jokes counts; for favorites, only favorite jokes are counted.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {

    /**
     * newInstance and onCreate share this key; if only one side changes, getBoolean finds nothing
     * and the flag stays false.
     */
    private static final String ARG_FAVORITE = "favorite";

    /**
     * Stays false when no arguments were set, which selects the all-jokes counts.
     */
    private boolean isFavorite = false;

    private OnCategoryFragmentInteractionListener mListener;

    public static CategoryFragment newInstance(boolean isFavorite) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FAVORITE, isFavorite);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFavorite = getArguments().getBoolean(ARG_FAVORITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        CategoryDao categoryDao = DaoManager.getCategoryDao();
        // Final so the click listener can index the same list that backs the adapter, which keeps
        // a row's position and its list index in step.
        final List<Category> categories = isFavorite
                ? categoryDao.getAllCategoryWithJokesCountByFavorite(true)
                : categoryDao.getAllCategoryWithJokesCount();

        ListView categoryList = (ListView) view.findViewById(R.id.categoryList);
        categoryList.setAdapter(new CategoryAdapter(getActivity(), R.layout.row_category, categories));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The favorite flag travels with the category so the host can open the jokes list
                // in the same mode.
                mListener.onCategoryChange(categories.get(position), isFavorite);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a listener fails here, when it attaches, rather than on the first
            // click.
            mListener = (OnCategoryFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategoryFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding the old activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCategoryFragmentInteractionListener {

        public void onCategoryChange(Category category, boolean isFavorite);
    }

}
