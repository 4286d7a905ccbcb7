package com.fenvotix.hadisrs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends AppCompatActivity {
    /**
     * Milliseconds: 2000 equals two seconds before Intro is shown.
     */
    public final long splashDelay = 2000; // 2 detik

    public Tracker tracker;
    public FirebaseAnalytics analytics;
    private Timer timer;

    @Override
    public final void onResume() {
        super.onResume();
        // Names the screen before sending, so this hit is recorded as "Splash".
        tracker.set("&cd", "Splash");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Splash");
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);

        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        // The timer thread calls startActivity and finish directly rather than on the UI thread;
        // onDestroy cancels the timer, so Back on the splash stops the task and its thread.
        TimerTask task = new TimerTask() {
            @Override
            public final void run() {

                Intent mainIntent = new Intent().setClass(Splash.this,
                        Intro.class);
                startActivity(mainIntent);
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task, splashDelay);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("hadisRS", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Splash");
        // Logs another app-open event when some started activity returns a result.
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }
}
