/*
 * Lists one category's jokes and tells the host which joke was tapped. newInstance packs the
 * Category, as a Serializable, and the favorite flag into the arguments; onCreate unpacks them.
 * onCreateView then queries the jokes DAO with the category's id and the flag. The click handler
 * sends the category, the joke's id, the flag and a one-based position so the host can open and
 * title the details screen. getCategory exposes the unpacked category to the host.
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

import com.fendelia.jokesApp.Adapter.JokesAdapter;
import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.Jokes;

import java.util.List;

/**
 * Lists the jokes of one category, only its favorites when isFavorite.
 * Use the {@link JokesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JokesFragment extends Fragment {

    /**
     * newInstance and onCreate share these keys; if only one side changes, the category stays null
     * and the flag stays false.
     */
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_FAVORITE = "favorite";

    private Category category;
    /**
     * Stays false without arguments, which means the full list is shown.
     */
    private boolean isFavorite = false;

    private OnJokesFragmentInteractionListener mListener;

    public static JokesFragment newInstance(Category category, boolean isFavorite) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putBoolean(ARG_FAVORITE, isFavorite);
        JokesFragment fragment = new JokesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView dereferences this category, so the fragment must be created through
            // newInstance with a category set.
            category = (Category) getArguments().getSerializable(ARG_CATEGORY);
            isFavorite = getArguments().getBoolean(ARG_FAVORITE);
        }
    }

    /**
     * The list is read each time the view is made, so returning from a joke shows its new read and
     * favorite state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jokes, container, false);

        // Final so the click listener reads the same list the adapter shows, keeping a row's
        // position and the list index in step.
        final List<Jokes> jokesList = DaoManager.getJokesDao().getJokesByCategory(category.getId(), isFavorite);

        ListView listView = (ListView) view.findViewById(R.id.jokesList);
        listView.setAdapter(new JokesAdapter(getActivity(), R.layout.row_jokes, jokesList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jokes are numbered from 1 in the title, e.g. the first row is "1/count".
                mListener.onJokesChange(category, jokesList.get(position).getId(), isFavorite, position + 1);
            }
        });

        return view;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails when the fragment attaches if the host does not implement the listener.
            mListener = (OnJokesFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnJokesFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host so a detached fragment holds no activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnJokesFragmentInteractionListener {

        public void onJokesChange(Category category, Integer jokesId, boolean isFavorite, Integer jokesNo);
    }

}
