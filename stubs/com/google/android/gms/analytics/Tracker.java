// Stand-in for the Google Analytics service's tracker: a hit is the map of the fields set on the
// tracker and on its builder, and sending it writes it to the Android log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.i("Analytics", "hit " + hit);
    }
}
