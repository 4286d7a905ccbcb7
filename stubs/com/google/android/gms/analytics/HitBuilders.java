// Stand-in for the Google Analytics service's hit builders: each builds the map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder set(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /**
     * Lacks the library builder's set method, so its hits carry only their type.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> fields = new HashMap<>();
            fields.put("&t", "screenview");
            return fields;
        }
    }
}
