package com.lordavia.core.service.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service: each tracked event or page is one line in the Android log
 * under the tag AnalyticsTracker.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }

    public void trackPage(String page) {
        Log.i(TAG, "page " + page);
    }
}
