/*
 * Caches analytics trackers in the application object, creating each one lazily on its first
 * request and returning the same instance afterwards.
 */
package com.fendelia.jokesApp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps one analytics tracker per tracker name, made on first use.
 */
public class AnalyticsApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking at once cannot both create a tracker for the same name;
     * the constant's name() is what gets passed to newTracker.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(trackerId.name()));
        }
        return mTrackers.get(trackerId);
    }
}
