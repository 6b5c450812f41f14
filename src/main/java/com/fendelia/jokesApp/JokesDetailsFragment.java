/*
 * Shows one joke looked up by id through JokesDao. It lets the user toggle the joke's favorite
 * flag and step to the previous or next joke of the category, with isFavorite passed to the DAO.
 * Every change is reported to the host through OnJokesDetailsFragmentInteractionListener. The joke
 * id and its position jokesNo come from the factory arguments, are replaced by saved state when
 * present, and are written back in onSaveInstanceState. Each joke loaded in onCreate or by
 * stepping is marked read in the DAO if its view status is below VIEW_STATUS_READ, and
 * updateJokesDetails redraws the name, favorite icon and details from the shared jokes field.
 */
package com.fendelia.jokesApp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.DAO.JokesDao;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.Jokes;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link JokesDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class JokesDetailsFragment extends Fragment {

    /**
     * These keys are used both for the factory arguments and for the saved instance state of the
     * id and position.
     */
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_JOKES_ID = "jokesId";
    private static final String ARG_FAVORITE = "favorite";
    private static final String ARG_JOKES_NO = "jokesNo";

    private Category category;
    private Jokes jokes;
    private Integer jokesId;
    /**
     * True when the joke was opened from favorites; it is passed to DAO navigation and the
     * listener, and makes favorite toggles adjust the category's jokes count.
     */
    private boolean isFavorite = false;
    /**
     * Position of the shown joke: previous decrements it, next increments it, and the new value
     * goes to the listener.
     */
    private Integer jokesNo = 0;
    private JokesDao jokesDao;

    private OnJokesDetailsFragmentInteractionListener mListener;

    /**
     * category must be Serializable; jokesId and jokesNo are unboxed by putInt, so passing null
     * throws NullPointerException.
     */
    public static JokesDetailsFragment newInstance(Category category, Integer jokesId, boolean isFavorite, Integer jokesNo) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putInt(ARG_JOKES_ID, jokesId);
        args.putBoolean(ARG_FAVORITE, isFavorite);
        args.putInt(ARG_JOKES_NO, jokesNo);
        JokesDetailsFragment fragment = new JokesDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(ARG_CATEGORY);
            jokesId = getArguments().getInt(ARG_JOKES_ID);
            isFavorite = getArguments().getBoolean(ARG_FAVORITE);
            jokesNo = getArguments().getInt(ARG_JOKES_NO);
        }
        // Previous and next change the joke shown and its position, so a recreated fragment reads
        // them back from its saved state rather than from the arguments.
        if (savedInstanceState != null) {
            jokesId = savedInstanceState.getInt(ARG_JOKES_ID);
            jokesNo = savedInstanceState.getInt(ARG_JOKES_NO);
        }
        // Loads only when this instance does not already hold a joke; jokesDao is assigned only
        // here, and the click handlers depend on it.
        if(jokes == null) {
            // get jokes details
            jokesDao = DaoManager.getJokesDao();
            jokes = jokesDao.getById(jokesId);
            // update 'toRead' i.e. jokes.viewStatus -> VIEW_STATUS_READ
            updateJokesToRead(jokes);
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jokes_details, container, false);
        
        ImageView favorite = (ImageView) view.findViewById(R.id.favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggled flag is written to the DAO first; the in-memory joke, icon and toast
                // change only if the DAO reports success.
                boolean opStatus = jokesDao.updateFavorite(jokes.getId(), !jokes.getFavorite());
                if(opStatus){
                    jokes.setFavorite(!jokes.getFavorite());
                    updateJokesDetails(getView());
                    // addRemove is +1 when the joke became a favorite and -1 when it was removed.
                    int addRemove=1;
                    String message="Added in favorite";
                    if(!jokes.getFavorite()){
                        addRemove=-1;
                        message = "Remove from favorite";
                    }
                    // Only in favorites mode does the category count change, e.g. 5 becomes 4
                    // after an unfavorite.
                    if(isFavorite){
                        category.setJokesCount(category.getJokesCount() + addRemove);
                    }
                    Toast.makeText(getActivity().getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    mListener.onJokesDetailsChange(category, jokes, isFavorite, jokesNo);
                }
            }
        });

        ImageView up = (ImageView) view.findViewById(R.id.imgUp);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Up behaves exactly like the system back action.
                getActivity().onBackPressed();
            }
        });

        ImageView home = (ImageView) view.findViewById(R.id.imgHome);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onGoToHome(isFavorite);
            }
        });

        ImageView previous = (ImageView) view.findViewById(R.id.imgPrevious);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns null when there is no earlier joke, which triggers the "first joke"
                // toast.
                Jokes j = jokesDao.getPreviousJokes(category.getId(), jokes.getId(), isFavorite);
                // updateJokesToRead ignores null, so it can run before the null check.
                updateJokesToRead(j);
                if(j != null){
                    jokes = j;
                    jokesId = j.getId();
                    updateJokesDetails(getView());
                    // Pre-decrement, so the listener gets the new position: a jokesNo of 4 is
                    // reported as 3.
                    mListener.onJokesDetailsChange(category, jokes, isFavorite, --jokesNo);
                } else {
                    Toast.makeText(getActivity().getBaseContext(), "This is first joke", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView next = (ImageView) view.findViewById(R.id.imgNext);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jokes j = jokesDao.getNextJokes(category.getId(), jokes.getId(), isFavorite);
                updateJokesToRead(j);
                if(j != null){
                    jokes = j;
                    jokesId = j.getId();
                    updateJokesDetails(getView());
                    // Pre-increment, so a jokesNo of 4 is reported as 5.
                    mListener.onJokesDetailsChange(category, jokes, isFavorite, ++jokesNo);
                } else {
                    Toast.makeText(getActivity().getBaseContext(), "This is last joke", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateJokesDetails(view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current id and position, which previous and next may have changed since the
        // arguments were set.
        outState.putInt(ARG_JOKES_ID, jokesId);
        outState.putInt(ARG_JOKES_NO, jokesNo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnJokesDetailsFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnJokesDetailsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Takes the view as a parameter because onCreateView calls it before getView() is available,
     * while click handlers pass getView(). Nothing changes when jokes is null, for example when
     * getById found no row.
     */
    private void updateJokesDetails(View view){
        if(jokes != null) {

            TextView jokesName = (TextView) view.findViewById(R.id.jokesName);
            jokesName.setText(jokes.getName());

            ImageView favorite = (ImageView) view.findViewById(R.id.favorite);
            if(jokes.getFavorite()){
                favorite.setImageResource(R.drawable.ic_favorites);
            } else {
                favorite.setImageResource(R.drawable.ic_unloved);
            }

            TextView jokesDetails = (TextView) view.findViewById(R.id.jokesDetails);
            jokesDetails.setText(jokes.getDetails());
        }
    }

    private void updateJokesToRead(Jokes jokes){
        // Writes only when the status is below read; the in-memory viewStatus of the passed joke
        // is left unchanged.
        if(jokes != null && jokes.getViewStatus() < Jokes.VIEW_STATUS_READ){
            jokesDao.updateToReadById(jokes.getId());
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnJokesDetailsFragmentInteractionListener{

        public void onGoToHome(boolean isFavorite);
        public void onJokesDetailsChange(Category category, Jokes jokes, boolean isFavorite, Integer jokesNo);
    }

}
