/*
 * Pulls category changes from the server and applies them to the local Category table.
 * SyncCategories takes the most recently modified local category and puts its date, as a day, into
 * the request URL with the api key and app version. It then fetches the response through
 * HttpHelper and decodes it into a CategorySync. Finally it deletes, updates and creates rows
 * inside one ORMLite batch. The constructor takes the DAO from DaoManager without initializing
 * DaoManager itself.
 */
package com.fendelia.jokesApp.Service;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fendelia.jokesApp.DAO.CategoryDao;
import com.fendelia.jokesApp.DAO.DaoManager;
import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.Entity.CategorySync;
import com.fendelia.jokesApp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

public class CategorySyncService {

    private Context context;
    private CategoryDao categoryDao;
    private String apiKey;
    private String appVersion;


    public CategorySyncService(Context context) {
        this.context = context;
        apiKey = this.context.getString(R.string.onlineSyncApiKey);
        try {
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, appVersion stays null and the URL carries the text
            // null.
            appVersion = Integer.toString(pInfo.versionCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        categoryDao = DaoManager.getCategoryDao();
    }

    /**
     * A category modified on 5 March 2015 makes the query end LastModDate=2015-03-05; with no
     * category or no date, the parameter is sent empty so the server gets no lower bound.
     */
    private String GetCategorySyncUrl(Category cat) {
        String modifyDate = "";
        if (cat != null && cat.getModifiedDate() != null) {
            //format dates when calling webservice
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            modifyDate = df.format(cat.getModifiedDate());
        }

        String syncUrlCategories = context.getString(R.string.onlineSyncUrlCategories);
        //append query strings for api key and app version
        String url = syncUrlCategories + "?";
        url += "apiKey=" + apiKey;
        url += "&appVersion=" + appVersion;
        url += "&LastModDate=" + modifyDate;
        return url;
    }

    private CategorySync DeserializeCategory(String catJson) {

        return JsonUtils.getObject(catJson, CategorySync.class);
    }

    public void SyncCategories() {

        Category lastModCat = categoryDao.getLastModifiedCategory();
        String url = GetCategorySyncUrl(lastModCat);

        HttpHelper http = new HttpHelper();
        // The async mode still waits for the result, so this method blocks its caller; any failed
        // request yields an empty string.
        String response = http.GetHttpResponse(url, true);

        final CategorySync categories = DeserializeCategory(response);

        try {
            // Deletes run before updates, and updates before creates. An exception anywhere in the
            // batch is only printed, so the caller gets no sign that the sync failed.
            categoryDao.getDao().callBatchTasks(new Callable<Void>() {
                public Void call() {
                    if (categories.getDeleteList() != null) {
                        int size = categories.getDeleteList().size();
                        for (int i=0; i < size; i++) {
                            categoryDao.deleteById(categories.getDeleteList().get(i));
                        }
                    }

                    if (categories.getUpdateList() != null) {
                        int size = categories.getUpdateList().size();
                        for (int i=0; i < size; i++) {
                            categoryDao.update(categories.getUpdateList().get(i));
                        }
                    }

                    if (categories.getNewList() != null) {
                        int size = categories.getNewList().size();
                        for (int i=0; i < size; i++) {
                            categoryDao.create(categories.getNewList().get(i));
                        }
                    }

                    return null;
                }
            });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
