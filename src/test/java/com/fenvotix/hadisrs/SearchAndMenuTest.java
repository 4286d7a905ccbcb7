/*
 * Covers the action-bar search field, the drawer menu and the about pop-up. Each typed query must
 * refresh the topic list shown in the content frame. The drawer is toggled by tapHome, and choose
 * clicks a drawer row and idles so its action lands before the asserts.
 */
package com.fenvotix.hadisrs;

import static com.fenvotix.hadisrs.Screens.content;
import static com.fenvotix.hadisrs.Screens.findText;
import static com.fenvotix.hadisrs.Screens.idle;
import static com.fenvotix.hadisrs.Screens.openTopics;
import static com.fenvotix.hadisrs.Screens.tapHome;
import static com.fenvotix.hadisrs.Screens.tapTopic;
import static com.fenvotix.hadisrs.Screens.topics;
import static com.fenvotix.hadisrs.Screens.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.dalveren.ThematicResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search in the action bar, the drawer menu and the about pop-up. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMenuTest {

    @Test
    public void searchListsMatchingTopicsAndClosesBackToTheTitle() throws Exception {
        DalverenActivity activity = openTopics();
        // The first tap shows etSearch; a second tap removes it and restores the root list.
        activity.findViewById(R.id.action_search).performClick();
        EditText field = activity.findViewById(R.id.etSearch);

        field.setText("jujur");
        // Matches come from more than one level: a second-level topic and two of its leaves.
        assertEquals(List.of("Kejujuran", "Jujur dalam Berdagang", "Jujur dalam Perkataan"), topics(activity));
        field.setText("zzz");
        assertEquals(List.of(), topics(activity));
        // An empty result shows a message naming the query.
        assertEquals("Data zzz tidak ditemukan", ((TextView) content(activity).findViewById(R.id.pesan)).getText().toString());
        // A query with an apostrophe must give an empty list rather than throw.
        field.setText("it's");
        assertEquals(List.of(), topics(activity));
        field.setText("sabar");
        tapTopic(activity, "Sabar");
        // A leaf picked from the search list opens its results in the same frame.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ThematicResultFragment);
        // the search list took the home list's place, so Back works through the list in the frame
        activity.onBackPressed();
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), topics(activity));

        activity.findViewById(R.id.action_search).performClick();
        assertNull(activity.findViewById(R.id.etSearch));
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), topics(activity));

        // a search list starts at the root's depth, whatever depth was browsed before it
        tapTopic(activity, "Akhlak");
        tapTopic(activity, "Kejujuran");
        activity.findViewById(R.id.action_search).performClick();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("taubat");
        tapTopic(activity, "Taubat");
        activity.onBackPressed();
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), topics(activity));
        // Back from results opened via search leaves no crumbs, though Kejujuran was two levels
        // deep before.
        assertEquals(List.of(), trail(activity));
    }

    @Test
    public void drawerOpensFromTheHomeButtonAndRunsItsChoices() throws Exception {
        DalverenActivity activity = openTopics();
        tapHome(activity);
        // A first tapHome opens the left drawer and a second one closes it.
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.leftDrawerView));
        tapHome(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.leftDrawerView));

        ListView menu = activity.findViewById(R.id.listview_drawer);
        List<String> titles = List.of("Beranda", "Donasi", "Komentar", "Tentang", "Keluar");
        for (int i = 0; i < titles.size(); i++) {
            // Drawer rows are TextViews themselves, so each row is cast directly.
            assertEquals(titles.get(i), ((TextView) menu.getChildAt(i)).getText().toString());
        }
        choose(menu, 1);
        // Donasi must start an ACTION_VIEW intent, and Komentar the app's market page.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        choose(menu, 2);
        assertEquals("market://details?id=com.fenvotix.hadisrs", shadowOf(activity).getNextStartedActivity().getDataString());
        choose(menu, 3);
        assertEquals(PopUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The drawer is reopened so the header text "Hadis RS" can be clicked, which must also
        // start PopUp.
        tapHome(activity);
        findText(activity.leftDrawerView, "Hadis RS").performClick();
        assertEquals(PopUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapTopic(activity, "Akhlak");
        choose(menu, 0);
        // Beranda resets a browsed depth of one to the root list.
        assertEquals(List.of("Ikhlas dan Niat", "Akhlak", "Taubat"), topics(activity));
        choose(menu, 4);
        // Keluar finishes the activity.
        assertTrue(activity.isFinishing());
    }

    static void choose(ListView menu, int position) {
        // The id passed equals the position.
        menu.performItemClick(menu.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void aboutPopUpClosesFromItsControl() {
        PopUp popUp = Robolectric.buildActivity(PopUp.class).setup().get();
        findText(popUp.getWindow().getDecorView(), "Tutup").performClick();
        // The "Tutup" control must finish PopUp.
        assertTrue(popUp.isFinishing());
    }
}
