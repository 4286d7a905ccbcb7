package com.fenvotix.hadisrs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen built entirely from the pengaturan XML resource.
 */
public class Pengaturan extends PreferenceActivity {

    /**
     * Zero, the value this constant exposes as the default.
     */
    public static final int defaultValue = 0;

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pengaturan);
    }
}
