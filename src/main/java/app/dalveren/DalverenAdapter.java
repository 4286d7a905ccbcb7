/*
 * Builds each topic row as a bold button showing the row's "terjemah" text, reusing row views
 * through a holder kept in the view's tag. A tap stores the row under the next depth in the
 * "hadisRS" preferences, appends its title to the fragment's breadcrumbs and opens its child rows
 * through DalverenFragment.showTopic. It then saves the trail as JSON under "dataObjects". Count,
 * breadcrumbs, prefs and topicList are shared with the fragment, so topicList must be assigned
 * before rows are drawn.
 */
package app.dalveren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.fenvotix.hadisrs.R;

/**
 * Lists the topic rows returned by DalverenFragment's query; tapping a row goes one level deeper.
 */
public final class DalverenAdapter extends SimpleCursorAdapter {
    public final DalverenFragment fragment;
    public final Typeface typeface;
    public DalverenFragment.DalverenHolder holder;

    public DalverenAdapter(DalverenFragment fragment, FragmentActivity activity, Cursor c, String[] from, int[] to) {
        super(activity, R.layout.row_dalveren, c, from, to);
        this.fragment = fragment;
        // The font is loaded from assets once per adapter and shared by every row.
        typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/MYRIADPRO-REGULAR.OTF");
    }

    @SuppressLint({"DefaultLocale", "InflateParams"})
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // getItemAtPosition returns the adapter's cursor moved to this row, so the column read
        // below sees this row's values.
        Cursor cursor = (Cursor) fragment.topicList.getItemAtPosition(position);
        String translation = cursor.getString(cursor.getColumnIndexOrThrow("terjemah"));
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.row_dalveren, null);
            holder = fragment.new DalverenHolder();
            holder.button = convertView.findViewById(R.id.terjemah);
            convertView.setTag(holder);
        } else {
            holder = (DalverenFragment.DalverenHolder) convertView.getTag();
        }
        holder.button.setText(translation);
        // Clearing the transformation method drops any all-caps transformation the button style
        // applies, so titles show as stored.
        holder.button.setTransformationMethod(null);
        holder.button.setTypeface(typeface, Typeface.BOLD);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is fetched again at tap time because drawing other rows has since moved
                // the shared cursor.
                Cursor cursor = (Cursor) fragment.topicList.getItemAtPosition(position);
                String sql_id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                String button_name = cursor.getString(cursor.getColumnIndexOrThrow("terjemah"));
                String ortu = cursor.getString(cursor.getColumnIndexOrThrow("ortu"));
                String urutan = cursor.getString(cursor.getColumnIndexOrThrow("urutan"));
                String tem = cursor.getString(cursor.getColumnIndexOrThrow("tema"));

                Log.d("hadisRS", "c dari topik : " + fragment.count);

                // Depth goes up before the keys are written: from depth 0 a tap stores c 1,
                // ambil_id1, ortu1 and tema1, which BreadcrumbClickListener and
                // DalverenFragment.restoreState read back.
                fragment.count++;
                fragment.breadcrumbs.add(button_name);
                fragment.prefs.edit().putInt("c", fragment.count).apply();
                fragment.prefs.edit().putString("ambil_id" + fragment.count, sql_id).apply();
                fragment.prefs.edit().putString("ortu" + fragment.count, ortu).apply();
                fragment.prefs.edit().putString("tema" + fragment.count, tem).apply();

                // After clearFocus no view may hold focus, so the keyboard is hidden through the
                // tapped row, which shares the focused view's window.
                if (fragment.getActivity().getCurrentFocus() != null) {
                    fragment.getActivity().getCurrentFocus().clearFocus();
                    View act = v;
                    if (act != null) {
                        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(act.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                fragment.showTopic(sql_id, button_name, tem, ortu, urutan, fragment.count, fragment.breadcrumbs);
                // The saved JSON holds the crumb added above; restoreState parses it back with
                // StringListToken.
                Gson gson = new Gson();
                String popList = gson.toJson(fragment.breadcrumbs);
                fragment.prefs.edit().putString("dataObjects", popList).apply();
            }
        });
        return convertView;
    }
}
