/*
 * Walks the topic tree. Tapping a row with subtopics replaces the list and appends its title to
 * the breadcrumb trail. The home icon, the crumbs and Back climb back up. At the root, Back first
 * shows a notice and only the next Back finishes the activity.
 */
package com.fenvotix.hadisrs;

import static com.fenvotix.hadisrs.Screens.content;
import static com.fenvotix.hadisrs.Screens.openTopics;
import static com.fenvotix.hadisrs.Screens.shows;
import static com.fenvotix.hadisrs.Screens.tapText;
import static com.fenvotix.hadisrs.Screens.tapTopic;
import static com.fenvotix.hadisrs.Screens.topics;
import static com.fenvotix.hadisrs.Screens.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dalveren.ThematicResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The topic tree: rows, the breadcrumb trail, the home icon and Back. */
@RunWith(RobolectricTestRunner.class)
public class TopicBrowsingTest {
    /**
     * shows looks for this text among the window's views after idling.
     */
    static final String EXIT_NOTICE = "Tekan tombol kembali lagi untuk menutup aplikasi";
    /**
     * Root topics in the order the list must show them.
     */
    static final List<String> ROOT = List.of("Ikhlas dan Niat", "Akhlak", "Taubat");

    @Test
    public void topicOpensItsSubtopicsAndHomeIconResetsToTheRoot() throws Exception {
        DalverenActivity activity = openTopics();
        // The home icon is gone at the root and visible from depth one.
        assertEquals(View.GONE, content(activity).findViewById(R.id.homeicon).getVisibility());

        tapTopic(activity, "Akhlak");
        assertEquals(List.of("Kejujuran", "Sabar"), topics(activity));
        assertEquals(List.of("Akhlak"), trail(activity));
        assertEquals(View.VISIBLE, content(activity).findViewById(R.id.homeicon).getVisibility());
        tapTopic(activity, "Kejujuran");
        assertEquals(List.of("Jujur dalam Perkataan", "Jujur dalam Berdagang"), topics(activity));
        assertEquals(List.of("Akhlak", "Kejujuran"), trail(activity));

        content(activity).findViewById(R.id.homeicon).performClick();
        assertEquals(ROOT, topics(activity));
        assertEquals(List.of(), trail(activity));
        // the depth that Back counts is reset too: the first Back at the root asks before closing
        activity.onBackPressed();
        assertTrue(shows(activity, EXIT_NOTICE));
    }

    @Test
    public void crumbReopensItsLevelAndCutsTheTrail() throws Exception {
        DalverenActivity activity = openTopics();
        tapTopic(activity, "Akhlak");
        tapTopic(activity, "Kejujuran");

        // Tapping a crumb reopens that level: Akhlak's subtopics show and the trail is cut after
        // Akhlak.
        tapText(content(activity).findViewById(R.id.horizontallistview_dalveren), "Akhlak");
        assertEquals(List.of("Kejujuran", "Sabar"), topics(activity));
        assertEquals(List.of("Akhlak"), trail(activity));
        tapTopic(activity, "Kejujuran");
        assertEquals(List.of("Akhlak", "Kejujuran"), trail(activity));
        activity.onBackPressed();
        // Back pops only one crumb after a crumb tap and a new descent.
        assertEquals(List.of("Akhlak"), trail(activity));
        activity.onBackPressed();
        assertEquals(ROOT, topics(activity));
    }

    @Test
    public void backClimbsToTheRootThenAsksBeforeClosing() throws Exception {
        DalverenActivity activity = openTopics();
        tapTopic(activity, "Akhlak");
        tapTopic(activity, "Kejujuran");

        activity.onBackPressed();
        assertEquals(List.of("Kejujuran", "Sabar"), topics(activity));
        assertEquals(List.of("Akhlak"), trail(activity));
        activity.onBackPressed();
        assertEquals(ROOT, topics(activity));
        // Two Backs from depth two only climb, so no notice appears yet.
        assertFalse(shows(activity, EXIT_NOTICE));
        activity.onBackPressed();
        assertTrue(shows(activity, EXIT_NOTICE));
        // The third Back shows the notice without finishing; the fourth finishes.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromResultsShowsTheListTheTopicWasPickedFrom() throws Exception {
        DalverenActivity activity = openTopics();
        // A root topic without subtopics opens its results directly.
        tapTopic(activity, "Ikhlas dan Niat");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ThematicResultFragment);
        activity.onBackPressed();
        assertEquals(ROOT, topics(activity));

        tapTopic(activity, "Akhlak");
        tapTopic(activity, "Sabar");
        activity.onBackPressed();
        // Back from results at depth one restores that level's list and keeps its crumb.
        assertEquals(List.of("Kejujuran", "Sabar"), topics(activity));
        assertEquals(List.of("Akhlak"), trail(activity));
    }
}
