package app.dalveren;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvotix.hadisrs.R;

/**
 * Home-button handler: drops the whole breadcrumb trail and shows a fresh top-level topic list in
 * place of the current one.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final DalverenFragment fragment;

    public ResetClickListener(DalverenFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) {
        fragment.count = 0;
        // Stores the reset depth under "numRun" and "c" so restoreState, the next fragment's
        // onCreateView and the Back counter start from level 0.
        fragment.prefs.edit().putInt("numRun", fragment.count).putInt("c", fragment.count).apply();
        fragment.breadcrumbs.clear();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // The new fragment has no arguments, so onCreateView takes its no-bundle branch and starts
        // with an empty breadcrumb list.
        trans.replace(R.id.content_frame, new DalverenFragment(), "TOPIK");
        trans.commit();
    }
}
