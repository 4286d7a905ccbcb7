// Stand-in for the Firebase Analytics service, which no registry serves: logged events go to the
// Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only writes the event to the Android log, whereas Firebase Analytics records it for upload.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FA", "event " + name + " " + params);
    }

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String VIEW_ITEM_LIST = "view_item_list";
    }

    public static class Param {
        public static final String VALUE = "value";
    }
}
