/*
 * Wraps one shared Gson instance set to the database's date text, so every parsed date field
 * expects the same pattern as the stored columns.
 */
package com.fendelia.jokesApp.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON names are the Java field names; dates use the database's text pattern.
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * An empty string gives null.
     */
    public static <T> T getObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
