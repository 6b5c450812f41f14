/*
 * Home screen with three tappable areas: the category and favorite areas forward to the hosting
 * activity through the listener, and a new-jokes banner opens JokesSyncActivity. Each time the
 * view is created, the banner starts hidden and a ShowUiForJokesSync task asks JokesSyncService
 * for the number of new jokes. Only a positive count shows the banner and asks MainActivity to
 * post a notification. The host must implement OnAppHomeFragmentInteractionListener and must also
 * be a MainActivity, because the task and the banner click both cast getActivity() to it.
 */
package com.fendelia.jokesApp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelia.jokesApp.Drawer.NavItemDao;
import com.fendelia.jokesApp.Service.JokesSyncService;
import com.fendelia.jokesApp.Service.SharedPreferencesHelper;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class AppHomeFragment extends Fragment {

    private View newJokesLayout;
    /**
     * Lives as long as the fragment instance, so it survives view recreation; once positive, later
     * tasks reuse it instead of calling the service again.
     */
    private Integer newJokesCount = 0;

    private OnAppHomeFragmentInteractionListener mListener;

    public static AppHomeFragment newInstance() {
        return new AppHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_home, container, false);

        View categoryLayout = view.findViewById(R.id.categoryLayout);
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is set in onAttach and cleared in onDetach, so these clicks rely on
                // the fragment being attached.
                mListener.onGoToFragment(NavItemDao.ID_Category, true);
            }
        });

        View favoriteLayout = view.findViewById(R.id.favoriteLayout);
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onGoToFragment(NavItemDao.ID_Favorite, true);
            }
        });

        newJokesLayout = view.findViewById(R.id.newJokesLayout);
        newJokesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jokes sync activity
                Intent syncIntent = new Intent(getActivity(), JokesSyncActivity.class);
                getActivity().startActivity(syncIntent);
                // The banner and notification are hidden as the sync screen opens; only a later
                // task that gets a positive count brings them back.
                newJokesLayout.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).hideNotification();
            }
        });
        // Hidden by default so that it appears only after the background count comes back
        // positive.
        newJokesLayout.setVisibility(View.INVISIBLE);

        // A new task is created on every onCreateView, because an AsyncTask instance can be
        // executed only once.
        new ShowUiForJokesSync().execute();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnAppHomeFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAppHomeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAppHomeFragmentInteractionListener{

        public void onGoToFragment(Integer fragmentId, boolean addToBackStack);
    }

    class ShowUiForJokesSync extends AsyncTask<Void, String, Integer>{

        /**
         * Field initialisers run when the task is constructed in onCreateView on the main thread,
         * so the activity is captured while attached; a host that is not a MainActivity throws
         * ClassCastException here.
         */
        private MainActivity activity = (MainActivity) getActivity();
        private JokesSyncService jokesSyncService = new JokesSyncService(activity);

        @Override
        protected Integer doInBackground(Void... params) {

            try{
                // The service is called only while no positive count has been stored yet.
                if(newJokesCount < 1){
                    newJokesCount = jokesSyncService.GetNewJokesCount(false);
                }
            } catch (Exception e){
                // Any failure counts as zero new jokes, so onPostExecute shows nothing.
                newJokesCount = 0;
                e.printStackTrace();
            }
            return newJokesCount;
        }

        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(Integer count) {
            // For example, a count of 3 posts a notification and sets the banner text to "New 3
            // jokes arrived".
            if(count > 0) {
                activity.displayNotification("New jokes", "New " + count + " jokes arrived. Please update.");
                newJokesLayout.setVisibility(View.VISIBLE);
                TextView textView = (TextView) newJokesLayout.findViewById(R.id.newJokesName);
                textView.setText("New " + count + " jokes arrived");
            }
        }

        @Override
        protected void onPreExecute() {
            if (!SharedPreferencesHelper.checkJokesSyncRequired(activity)) {
                // After cancel the AsyncTask framework calls onCancelled instead of onPostExecute,
                // so the banner stays hidden when preferences say no sync is required.
                this.cancel(true);
            }
        }
    }

}
