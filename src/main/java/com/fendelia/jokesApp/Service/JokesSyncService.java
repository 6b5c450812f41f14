/*
 * Fetches new jokes from the server and stores them locally together with their category links,
 * and can ask the server how many new jokes there are. Both requests are keyed on the update date
 * of the newest local joke, sent as a day along with the api key and app version. SyncJokes works
 * in one ORMLite batch. It first turns jokes marked new into unread, then creates each downloaded
 * joke and one CategoryJokes row for each category id on it. The constructor initializes
 * DaoManager with the context before taking the two DAOs.
 */
package com.fendelia.jokesApp.Service;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fendelia.jokesApp.DAO.CategoryJokesDao;
import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.DAO.JokesDao;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.CategoryJokes;
import com.fendelia.jokesApp.Entity.Jokes;
import com.fendelia.jokesApp.Entity.JokesSync;
import com.fendelia.jokesApp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Callable;

public class JokesSyncService {

    private Context context;
    private JokesDao jokesDao;
    private CategoryJokesDao categoryJokesDao;
    private String apiKey;
    private String appVersion;

    public JokesSyncService(Context context) {
        this.context = context;
        apiKey = this.context.getString(R.string.onlineSyncApiKey);
        try {
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, appVersion stays null and the URL carries the text
            // null.
            appVersion = Integer.toString(pInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DaoManager.InitDbObjects(context);
        jokesDao = DaoManager.getJokesDao();
        categoryJokesDao = DaoManager.getCategoryJokesDao();
    }

    /**
     * Built like GetJokesSyncUrl except for the base URL resource; a joke updated on 5 March 2015
     * gives LastModDate=2015-03-05, and no joke or no date sends it empty.
     */
    private String GetNewJokesCountUrl(Jokes jokes) {
        String updateDate = "";
        if (jokes != null && jokes.getUpdateDate() != null) {
            //format dates when calling webservice
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            updateDate = df.format(jokes.getUpdateDate());
        }

        String syncUrlJokes = context.getString(R.string.onlineSyncUrlJokesCount);
        //append query strings for api key and app version
        String url = syncUrlJokes + "?";
        url += "apiKey=" + apiKey;
        url += "&appVersion=" + appVersion;
        url += "&LastModDate=" + updateDate;
        return url;
    }

    private String GetJokesSyncUrl(Jokes jokes) {
        String updateDate = "";
        if (jokes != null && jokes.getUpdateDate() != null) {
            //format dates when calling webservice
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            updateDate = df.format(jokes.getUpdateDate());
        }

        String syncUrlJokes = context.getString(R.string.onlineSyncUrlJokes);
        //append query strings for api key and app version
        String url = syncUrlJokes + "?";
        url += "apiKey=" + apiKey;
        url += "&appVersion=" + appVersion;
        url += "&LastModDate=" + updateDate;
        return url;
    }

    private List<Jokes> DeserializeJokes(String jokesJson) {
        JokesSync updatedJokes = JsonUtils.getObject(jokesJson, JokesSync.class);
        return updatedJokes.jokes;
    }

    public Integer GetNewJokesCount(boolean async) {

        Jokes lastUpdatedJokes = jokesDao.getLastUpdatedJokes();
        String url = GetNewJokesCountUrl(lastUpdatedJokes);

        HttpHelper http = new HttpHelper();
        String response = http.GetHttpResponse(url, async);
        // parseInt throws NumberFormatException when the response is not a plain integer,
        // including the empty string returned after any HTTP failure, so the caller must handle
        // that.
        return Integer.parseInt(response);
    }

    public void SyncJokes() {

        Jokes lastUpdatedJokes = jokesDao.getLastUpdatedJokes();
        String url = GetJokesSyncUrl(lastUpdatedJokes);

        HttpHelper http = new HttpHelper();
        String response = http.GetHttpResponse(url, true);

        final List<Jokes> jokesList = DeserializeJokes(response);

        try {
            jokesDao.getDao().callBatchTasks(new Callable<Void>() {
                // The new-to-unread step runs even when the list is null, so an empty or failed
                // download still clears the current new marks.
                public Void call() {
                    //mark the previously new jokes as unread
                    jokesDao.updateAllNewToUnread();

                    //save each joke into the database
                    if (jokesList != null) {
                        int jokesSize = jokesList.size();
                        for (int i = 0; i < jokesSize; i++) {

                            Jokes jokes = jokesList.get(i);
                            // The joke row is created before its links, so each CategoryJokes row
                            // refers to a stored joke.
                            jokesDao.create(jokes);
                            if (jokes.getCategoryIds() != null) {

                                int catSize = jokes.getCategoryIds().size();
                                for (int j = 0; j < catSize; j++) {
                                    // Only the id is set on this Category, because the foreign
                                    // column stores just the referenced id.
                                    Category c = new Category();
                                    c.setId(jokes.getCategoryIds().get(j));
                                    CategoryJokes cj = new CategoryJokes(c, jokes);
                                    categoryJokesDao.create(cj);
                                }
                            }
                        }
                    }
                    return null;
                }
            });
        }
        catch (Exception ex){
            // A failure anywhere in the batch is only printed, so callers cannot tell a failed
            // sync from a successful one.
            ex.printStackTrace();
        }
    }
}
