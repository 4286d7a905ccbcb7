/*
 * Drives start-up under Robolectric. The launcher activity must finish and start Intro. Intro's
 * AsyncTask runs on a paused executor, so the loading dialog can be checked before the work runs.
 * The masuk_btn button then leads to the topic screen, whose rows must be the three root topics.
 */
package com.fenvotix.hadisrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** The app's start: the launcher's Splash, then Intro, then the topic screen with the root topics. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughIntroToTheRootTopics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first activity is resolved from the manifest's launcher entry instead of being
        // named, so the test follows whatever that entry points to.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // waitFor idles the main looper and sleeps 10 ms, up to 500 rounds, until the splash
        // finishes.
        Screens.waitFor(splash::isFinishing);
        Intent toIntro = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intro.class.getName(), toIntro.getComponent().getClassName());

        PausedExecutorService background = new PausedExecutorService();
        // Must run before Intro is set up so the task Intro starts lands on this paused executor
        // and stays queued until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intro intro = Robolectric.buildActivity(Intro.class, toIntro).setup().get();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Memuat data..", shadowOf(loading).getMessage());
        // the database is prepared on the task's thread, under the dialog
        background.runAll();
        // Checked together right after runAll: the file exists while the dialog still shows, and
        // waitFor then idles the main looper until the dialog closes.
        assertTrue(context.getDatabasePath("hadisrs.db").exists() && loading.isShowing());
        Screens.waitFor(() -> !loading.isShowing());
        intro.findViewById(R.id.masuk_btn).performClick();
        Intent toTopics = shadowOf(intro).getNextStartedActivity();
        // Intro must finish itself as it starts the topic screen.
        assertTrue(intro.isFinishing());

        // Built from the intent Intro sent, so the topic screen gets whatever extras Intro put on
        // it.
        DalverenActivity topics = Robolectric.buildActivity(DalverenActivity.class, toTopics).setup().get();
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), Screens.topics(topics));
    }
}
