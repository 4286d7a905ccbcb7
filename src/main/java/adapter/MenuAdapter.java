package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenvotix.hadisrs.R;

/**
 * Drawer menu list: one row per title.
 */
public final class MenuAdapter extends ArrayAdapter<String> {

    /**
     * With only a layout id, ArrayAdapter needs row_menu's root to be a TextView, which receives
     * each title.
     */
    public MenuAdapter(Context context, String[] titles) {
        super(context, R.layout.row_menu, titles);
    }
}
