/*
 * Application subclass that lazily builds one Google Analytics tracker from R.xml.global_tracker
 * and hands it to activities that cast getApplication() to this type.
 */
package com.fenvotix.hadisrs;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    public Tracker tracker;

    /**
     * Synchronized, so two callers cannot both see null and each build a separate tracker.
     */
    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
