package com.fenvotix.hadisrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's start: the launcher's Splash, then Intro, then the topic screen with the root topics. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughIntroToTheRootTopics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(splash::isFinishing);
        Intent toIntro = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intro.class.getName(), toIntro.getComponent().getClassName());

        Intro intro = Robolectric.buildActivity(Intro.class, toIntro).setup().get();
        waitFor(() -> context.getDatabasePath("hadisrs.db").exists());
        intro.findViewById(R.id.masuk_btn).performClick();
        Intent toTopics = shadowOf(intro).getNextStartedActivity();
        assertTrue(intro.isFinishing());

        DalverenActivity topics = Robolectric.buildActivity(DalverenActivity.class, toTopics).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), rowTitles(topics));
    }

    static List<String> rowTitles(Activity activity) {
        ListView list = activity.findViewById(R.id.list_topik);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((Button) list.getChildAt(i).findViewById(R.id.terjemah)).getText().toString());
        }
        return titles;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
