/*
 * Handles a tap on a breadcrumb. It cuts the fragment's trail back to the tapped crumb, records
 * the new depth under "numRun" and asks the fragment to open that crumb's level through showTopic,
 * using the id, theme and parent saved for that depth. It reads and rewrites state shared with
 * DalverenAdapter and DalverenFragment.
 */
package app.dalveren;

import android.view.View;

import java.util.ArrayList;

public final class BreadcrumbClickListener implements View.OnClickListener {
    public final BreadcrumbAdapter breadcrumbAdapter;
    public final int position;

    public BreadcrumbClickListener(BreadcrumbAdapter breadcrumbAdapter, int position) {
        this.breadcrumbAdapter = breadcrumbAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String tem;
        String clickTema;
        String clickId;
        String clickParent;

        // The kept prefix is copied out first so breadcrumbs can then be cleared and refilled in
        // place; tapping position 1 of [A, B, C] leaves [A, B].
        breadcrumbAdapter.fragment.tempBreadcrumbs = new ArrayList<>();
        breadcrumbAdapter.fragment.tempBreadcrumbs.clear();
        for (int s = 0; s < (position + 1); s++) {
            breadcrumbAdapter.fragment.tempBreadcrumbs.add(breadcrumbAdapter.fragment.breadcrumbs.get(s));
        }
        breadcrumbAdapter.fragment.breadcrumbs.clear();
        for (String data : breadcrumbAdapter.fragment.tempBreadcrumbs) {
            breadcrumbAdapter.fragment.breadcrumbs.add(data);
        }
        // The level opened from a crumb takes the crumb's depth, one more than its position.
        breadcrumbAdapter.fragment.prefs.edit().putInt("numRun", position + 1).apply();
        if (position >= 0) {
            // Uses the keys saved under that depth, which DalverenAdapter wrote for the crumb's
            // level.
            clickId = breadcrumbAdapter.fragment.prefs.getString("ambil_id" + (position + 1), "");
            tem = breadcrumbAdapter.fragment.prefs.getString("tema" + (position + 1), "");
            clickParent = breadcrumbAdapter.fragment.prefs.getString("ortu" + (position + 1), "");
            // Example: tapping position 1 stores numRun 2, reads ambil_id2, tema2 and ortu2, and
            // opens the children of the row saved as B at depth 2 with trail [A, B].
            breadcrumbAdapter.fragment.showTopic(clickId, "", tem, clickParent, "", position + 1, breadcrumbAdapter.fragment.breadcrumbs);
        } else {
            breadcrumbAdapter.fragment.count = 0;
            breadcrumbAdapter.fragment.prefs.edit().putInt("numRun", breadcrumbAdapter.fragment.count).apply();
            breadcrumbAdapter.fragment.breadcrumbs.clear();
            tem = breadcrumbAdapter.fragment.prefs.getString("tema" + (position - 1), "");
            clickTema = breadcrumbAdapter.fragment.prefs.getString("ortu" + (position - 1), "");
            breadcrumbAdapter.fragment.showTopic("0", "", tem, clickTema, "", breadcrumbAdapter.fragment.count, breadcrumbAdapter.fragment.breadcrumbs);
        }
    }
}
