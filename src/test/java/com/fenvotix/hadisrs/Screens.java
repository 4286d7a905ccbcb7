package com.fenvotix.hadisrs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import database.HadithDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: opening the topic screen as Intro leaves it, and reading or tapping a screen. */
final class Screens {

    /** Prepares the database as Intro does, then opens the topic screen. */
    static DalverenActivity openTopics() throws Exception {
        // The topic screen reads the copied file, so the file must exist before the activity is
        // built.
        new HadithDatabase(RuntimeEnvironment.getApplication()).createDatabase();
        DalverenActivity activity = Robolectric.buildActivity(DalverenActivity.class).setup().get();
        // the action bar's menu is prepared on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 500 times, 10 ms apart, idling the main looper each time. That gives about five
     * seconds before the assertion fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The fragment's view in the content frame. */
    static View content(DalverenActivity activity) {
        // Idling first lets pending fragment transactions commit, so the frame holds the current
        // fragment.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** The text of the view textId in each row of the list or strip listId. */
    static List<String> texts(View screen, int listId, int textId) {
        ViewGroup list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only rows laid out now are read. Rows scrolled out of sight are missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static List<String> topics(DalverenActivity activity) {
        return texts(content(activity), R.id.list_topik, R.id.terjemah);
    }

    static List<String> trail(DalverenActivity activity) {
        return texts(content(activity), R.id.horizontallistview_dalveren, R.id.title_dalveren);
    }

    static void tapTopic(DalverenActivity activity, String title) {
        // The title must be on a visible row: findText gives null otherwise, and the tap throws.
        tapText(content(activity).findViewById(R.id.list_topik), title);
        idle();
    }

    static void tapText(View parent, String text) {
        findText(parent, text).performClick();
    }

    static View findText(View view, String text) {
        // Text must match exactly. The view itself is checked before its children, depth first,
        // and the first match in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        idle();
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the action bar's home button and lets the drawer settle. */
    static void tapHome(DalverenActivity activity) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every image button in the bar is clicked, and the home button is one of them.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // the drawer slides on the frames that a device draws
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll moves the drawer one step per frame. 50 frames of 20 ms give it one
            // second.
            activity.drawerLayout.computeScroll();
        }
    }
}
