package com.fenvotix.hadisrs;

import android.app.Application;

import f1.c_2;
import f1.j_2;

public class AnalyticsApplication extends Application {
    public j_2 tracker;

    /**
     * Synchronized so concurrent first calls build only one tracker; later calls reuse it.
     */
    public final synchronized j_2 getTracker() {
        if (tracker == null) {
            c_2 analytics = c_2.a(this);
            tracker = analytics.b();
        }
        return tracker;
    }
}
