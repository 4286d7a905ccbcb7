/*
 * Checks the results screen a leaf topic opens. openLeaf taps a path of titles from the root,
 * content returns the fragment's view, and the tests read row texts from the verse list, the
 * hadith list and the paging strip. It also covers reused rows, long-press copy and share through
 * the clipboard and a chooser, and how the autosleep preference sets the window's keep-screen-on
 * flag.
 */
package com.fenvotix.hadisrs;

import static com.fenvotix.hadisrs.Screens.content;
import static com.fenvotix.hadisrs.Screens.idle;
import static com.fenvotix.hadisrs.Screens.openTopics;
import static com.fenvotix.hadisrs.Screens.tapText;
import static com.fenvotix.hadisrs.Screens.tapTopic;
import static com.fenvotix.hadisrs.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.ListPreference;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The results screen of a leaf topic, copy and share, and the autosleep setting. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Taps each title in order on whatever list is showing, and tapTopic idles after each tap. A
     * title missing from the current list makes findText return null, and the click then throws.
     */
    static DalverenActivity openLeaf(String... path) throws Exception {
        DalverenActivity activity = openTopics();
        for (String topic : path) {
            tapTopic(activity, topic);
        }
        return activity;
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leafShowsItsVersesHadithAndPagingStrip() throws Exception {
        View screen = content(openLeaf("Akhlak", "Kejujuran", "Jujur dalam Perkataan"));
        assertEquals("Jujur dalam Perkataan", text(screen, R.id.titlelist));
        assertEquals(List.of("Q.S. Al-Ahzab, 33 : 70", "Q.S. At-Taubah, 9 : 119"),
                texts(screen, R.id.list_hasil, R.id.title));
        // The first child is position 0 here because the list has only just opened.
        View verse = ((ListView) screen.findViewById(R.id.list_hasil)).getChildAt(0);
        assertEquals("يَا أَيُّهَا الَّذِينَ آمَنُوا اتَّقُوا اللَّهَ وَقُولُوا قَوْلًا سَدِيدًا", text(verse, R.id.arab));
        assertTrue(text(verse, R.id.arti).startsWith("Hai orang-orang yang beriman"));
        // One label per verse as surah:ayah, so "Q.S. Al-Ahzab, 33 : 70" gives "33:70", followed
        // by one label per hadith reference.
        assertEquals(List.of("33:70", "9:119", "RS : 54"), texts(screen, R.id.horizontallistview_paging, R.id.title_paging));

        ListView hadith = screen.findViewById(R.id.list_hadits);
        View first = hadith.getChildAt(0);
        assertEquals("Ash-Shidq : 54", text(first, R.id.title_hadits));
        // The first row shows its hadith title and the second row's title is GONE.
        assertEquals(View.GONE, hadith.getChildAt(1).findViewById(R.id.title_hadits).getVisibility());
    }

    @Test
    public void pagingLabelScrollsTheHadithListToItsHadith() throws Exception {
        View screen = content(openLeaf("Akhlak", "Kejujuran", "Jujur dalam Berdagang"));
        assertEquals(List.of("RS : 54", "RS : 59"), texts(screen, R.id.horizontallistview_paging, R.id.title_paging));
        ListView hadith = screen.findViewById(R.id.list_hadits);
        tapText(screen.findViewById(R.id.horizontallistview_paging), "RS : 59");
        idle();
        // A later label must move the list off its first row.
        assertTrue(hadith.getFirstVisiblePosition() > 0);

        // after the verse labels, a hadith label scrolls to its hadith's first row
        screen = content(openLeaf("Ikhlas dan Niat"));
        assertEquals(List.of("98:5", "6:162", "RS : 1", "RS : 7"), texts(screen, R.id.horizontallistview_paging, R.id.title_paging));
        hadith = screen.findViewById(R.id.list_hadits);
        // Scrolling to the last row first makes the jump back to row 0 observable.
        hadith.setSelection(hadith.getCount() - 1);
        idle();
        tapText(screen.findViewById(R.id.horizontallistview_paging), "RS : 1");
        idle();
        // "RS : 1" sits at strip index 2, after the two verse labels, yet it lands on hadith row
        // 0.
        assertEquals(0, hadith.getFirstVisiblePosition());
    }

    @Test
    public void arabicAndTranslationFieldsStayInTheirViewsWhenRowsAreReused() throws Exception {
        ListView hadith = content(openLeaf("Akhlak", "Kejujuran", "Jujur dalam Berdagang")).findViewById(R.id.list_hadits);
        // Every top position is selected in turn so row views get recycled across different rows.
        for (int top = 0; top < hadith.getCount(); top++) {
            hadith.setSelection(top);
            idle();
            for (int i = 0; i < hadith.getChildCount(); i++) {
                // The cursor adapter moves its cursor to that position and returns the cursor, so
                // the row's columns are read from the data itself.
                Cursor row = (Cursor) hadith.getItemAtPosition(hadith.getFirstVisiblePosition() + i);
                boolean arabic = List.of("5", "6", "8").contains(row.getString(row.getColumnIndexOrThrow("id_field")));
                View view = hadith.getChildAt(i);
                // Rows whose id_field is 5, 6 or 8 must fill data and leave arti blank, and every
                // other row the reverse; a reused view with stale text fails here.
                assertEquals(arabic, !text(view, R.id.data).isEmpty());
                assertEquals(arabic, text(view, R.id.arti).trim().isEmpty());
            }
        }
    }

    @Test
    public void longPressCopiesAndSharesAVerseOrAHadith() throws Exception {
        DalverenActivity activity = openLeaf("Akhlak", "Sabar");
        View screen = content(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ListView verses = screen.findViewById(R.id.list_hasil);
        // Calls the listener directly with position 0 and id 0 instead of simulating a long press.
        verses.getOnItemLongClickListener().onItemLongClick(verses, verses.getChildAt(0), 0, 0);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("إِنَّ اللَّهَ مَعَ الصَّابِرِينَ"));
        assertTrue(copied.contains("\"Hai orang-orang yang beriman"));
        assertTrue(copied.contains("(Q.S.Al-Baqarah, 2:153)"));
        assertEquals("teks telah di-copy", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the copy's first 20 characters are compared against the start of the shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(copied.substring(0, 20)));

        ListView hadith = screen.findViewById(R.id.list_hadits);
        hadith.getOnItemLongClickListener().onItemLongClick(hadith, hadith.getChildAt(1), 1, 0);
        copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("عَجَبًا لِأَمْرِ الْمُؤْمِنِ"));
        assertTrue(copied.contains("Sungguh menakjubkan urusan orang mukmin"));
        assertTrue(copied.contains("(Kitab Ash-Shabr, nomor 26)"));
        // The copied hadith text must not include the word "Catatan".
        assertFalse(copied.contains("Catatan"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void autosleepSettingDecidesWhetherResultsKeepTheScreenOn() throws Exception {
        // The assertNotNull below checks the manifest resolves this action, restricted to the
        // app's package.
        Intent settings = new Intent("android.intent.action.APPLICATION_PREFERENCES").setPackage("com.fenvotix.hadisrs");
        Pengaturan pengaturan = Robolectric.buildActivity(Pengaturan.class, settings).setup().get();
        assertNotNull(pengaturan.getPackageManager().resolveActivity(settings, 0));
        ListPreference autosleep = (ListPreference) pengaturan.getPreferenceScreen().findPreference("pilihan_autosleep");

        // ListPreference.setValue persists the value, so the results screen opened next reads it:
        // "0" must set the keep-screen-on flag.
        autosleep.setValue("0");
        DalverenActivity activity = openLeaf("Taubat");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Back and a fresh tap reopen the results so they read "1", which must clear the flag.
        activity.onBackPressed();
        autosleep.setValue("1");
        tapTopic(activity, "Taubat");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
