/*
 * Checks for new jokes and, on request, syncs categories and then jokes. onCreate uses
 * SharedPreferencesHelper to decide whether a sync is due, then fetches the new-jokes count
 * directly. It shows either the update button or a status message with the close button. Tapping
 * update runs syncDatabase when the count is positive, and every status message goes to the
 * newJokesInfo text view.
 */
package com.fendelia.jokesApp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.fendelia.jokesApp.Service.CategorySyncService;
import com.fendelia.jokesApp.Service.JokesSyncService;
import com.fendelia.jokesApp.Service.SharedPreferencesHelper;

public class JokesSyncActivity extends ActionBarActivity {

    CategorySyncService categorySyncService = null;
    JokesSyncService jokesSyncService = null;
    /**
     * Set in onCreate; the update click syncs only when it is positive.
     */
    Integer count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jokes_sync);

        // JokesSyncService opens the database, which CategorySyncService reads.
        jokesSyncService = new JokesSyncService(this);
        categorySyncService = new CategorySyncService(this);

        View updateNewJokes = findViewById(R.id.updateNewJokes);
        updateNewJokes.setVisibility(View.GONE);
        updateNewJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(count > 0){
                    syncDatabase();
                }
                // The update button is hidden and close is shown whether or not the sync
                // succeeded.
                hideUpdateNewJokesButton();
                showBackButton();
            }
        });

        View closeNewJokes = findViewById(R.id.closeNewJokes);
        closeNewJokes.setVisibility(View.INVISIBLE);
        closeNewJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(SharedPreferencesHelper.checkJokesSyncRequired(getBaseContext())){
            try {
                count = jokesSyncService.GetNewJokesCount(true);
                if(count>0){
                    updateNewJokes.setVisibility(View.VISIBLE);
                    setSyncInfo("New " + count.toString() + " jokes arrived.");
                } else {
                    setSyncInfo("No new jokes");
                    showBackButton();
                }
            } catch (Exception e) {
                setSyncInfo("Network connection error.");
                showBackButton();
            }
        } else {
            setSyncInfo("You are already up to date.");
            showBackButton();
        }
    }

    private void syncDatabase() {
        try {
            setSyncInfo("Syncing category");
            categorySyncService.SyncCategories();
            // Blocks the current thread for half a second between the category step and the jokes
            // step.
            Thread.sleep(500);
            setSyncInfo("Syncing jokes");
            jokesSyncService.SyncJokes();

            // Reached only when both sync calls finish without throwing, so a failed sync never
            // records completion.
            SharedPreferencesHelper.saveJokesSyncDone(this);
            setSyncInfo("Jokes sync completed.");

        } catch (Exception e) {
            setSyncInfo("Jokes sync failed.");
        }
    }

    /**
     * Each call replaces the previous text, so the view holds only the latest message.
     */
    private void setSyncInfo(String msg){
        TextView newJokesInfo = (TextView) findViewById(R.id.newJokesInfo);
        newJokesInfo.setText(msg);
    }

    private void showBackButton(){
        findViewById(R.id.closeNewJokes).setVisibility(View.VISIBLE);
    }

    private void hideUpdateNewJokesButton(){
        findViewById(R.id.updateNewJokes).setVisibility(View.GONE);
    }
}
