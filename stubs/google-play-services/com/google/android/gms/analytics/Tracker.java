// Stand-in for Google Analytics' Tracker (the implementation of play-services-analytics is not
// served): it sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /**
     * Dropped; real trackers tag later hits.
     */
    public void setScreenName(String screenName) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
    }
}
