/*
 * Gives touch focus to the title of the crumb row the adapter built most recently, held in its
 * shared holder field.
 */
package app.dalveren;

import android.view.View;

public final class BreadcrumbFocusListener implements View.OnClickListener {
    public final BreadcrumbAdapter breadcrumbAdapter;

    public BreadcrumbFocusListener(BreadcrumbAdapter breadcrumbAdapter) {
        this.breadcrumbAdapter = breadcrumbAdapter;
    }

    @Override
    public final void onClick(View v) {
        breadcrumbAdapter.holder.title.requestFocusFromTouch();
    }
}
