/*
 * Shows one level of a topic tree stored in table tema_utama_hadits and moves between levels. Each
 * level is a new DalverenFragment that showTopic puts into content_frame on the back stack. It
 * passes the chosen row's id, parent, theme and title, the breadcrumb trail and the depth c as
 * arguments; onCreateView reads them, queries the child rows and lists them through
 * DalverenAdapter. A level without children is a leaf and gets a ThematicResultFragment on top.
 * Depth and per-depth keys kept in the "hadisRS" preferences let restoreState reopen the level
 * above the saved one.
 */
package app.dalveren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import database.HadithDatabase;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.fenvotix.hadisrs.AnalyticsApplication;
import com.fenvotix.hadisrs.R;
import com.fenvotix.hadisrs.DalverenActivity;
import com.fenvotix.hadisrs.utils.HorizontalListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Stack;

@SuppressLint("InflateParams")
public class DalverenFragment extends Fragment {
    /**
     * Depth of the level shown: 0 at the root and one more for each topic tapped; also the suffix
     * of the per-level preference keys.
     */
    public int count;
    /**
     * Titles of the topics tapped to reach this level, root first; BreadcrumbAdapter draws one
     * crumb per entry and the click handlers change it in place.
     */
    public ArrayList<String> breadcrumbs;
    public SharedPreferences prefs;
    public DalverenAdapter adapter;
    public HorizontalListView breadcrumbList;
    public ListView topicList;
    public Cursor cursor;
    /**
     * Id of the topic whose children are listed; "0" selects the root level.
     */
    public String itemId = "0";
    public String parentId;
    public String themeName;
    public String order;
    public String translation;
    public String keyword;
    public String query;
    public FirebaseAnalytics analytics;
    public TextView messageView;
    public ImageButton homeButton;
    public Tracker tracker;
    /**
     * The host activity's fragmentStack; its last element is the fragment hidden when a results
     * screen opens.
     */
    public Stack<Fragment> backStack;
    public final BreadcrumbAdapter breadcrumbAdapter = new BreadcrumbAdapter(this);
    public ArrayList<String> tempBreadcrumbs;
    public View rootView;
    public HadithDatabase helper;

    /**
     * Opens a new level by replacing the content frame with a fresh DalverenFragment whose
     * arguments carry the clicked row and depth c, storing c as numRun and c. It uses prefs and
     * analytics, which onCreate sets, and needs the fragment attached for getActivity.
     */
    public final void showTopic(String clickId, String btnName, String clickTema, String clickParent, String clickOrder, int c, ArrayList<String> dataObjects) {

        Fragment newFragment = new DalverenFragment();
        // The back-stack entry is named by the entry count before this commit: with two entries it
        // is named "2".
        int myIntegerValue = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, newFragment, "TOPIK");
        String stringValue = String.valueOf(myIntegerValue);
        transaction.addToBackStack(stringValue);

        Tracker tracker = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.set("&ec", "Hadis Dalveren");
        eventBuilder.set("&ea", "Tema : " + clickTema);
        eventBuilder.set("&el", "Dalveren dari tema : " + clickTema);
        tracker.send(eventBuilder.build());

        Bundle args = new Bundle();
        args.putString("_id", clickId);
        args.putString("ortu", clickParent);
        args.putString("tema", clickTema);
        args.putString("urutan", clickOrder);
        args.putString("terjemah", btnName);
        args.putStringArrayList("dataObjects", dataObjects);
        args.putInt("c", c);
        prefs.edit().putInt("numRun", c).apply();
        prefs.edit().putInt("c", c).apply();

        // Arguments are set before commit so they are in place when the new fragment's
        // onCreateView reads them.
        newFragment.setArguments(args);

        transaction.commit();

        Bundle bundle = new Bundle();
        bundle.putString("value", clickTema);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);

        // FragName takes the same tag as the committed fragment, "TOPIK"; the leaf path in
        // onCreateView writes "HASIL" instead.
        prefs = getActivity().getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
        prefs.edit().putString("FragName", "TOPIK").apply();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HadithDatabase helper = new HadithDatabase(getActivity());
        prefs = getActivity().getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
        prefs.edit().putString("FragName", "TOPIK").apply();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        tracker = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
        // The cast requires the host activity to be a DalverenActivity.
        backStack = ((DalverenActivity) getActivity()).fragmentStack;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dalveren_fragment, container, false);

        prefs = getActivity().getSharedPreferences("hadisRS", Context.MODE_PRIVATE);

        homeButton = rootView.findViewById(R.id.homeicon);
        homeButton.setVisibility(View.GONE);
        messageView = rootView.findViewById(R.id.pesan);
        breadcrumbList = rootView.findViewById(R.id.horizontallistview_dalveren);
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            // A missing or 0 argument c falls back to the saved numRun, so numRun 3 gives count 3;
            // only a non-zero c shows the home button that resets to the root.
            count = bundle.getInt("c");
            if (count == 0) {
                count = prefs.getInt("numRun", 0);
                homeButton.setVisibility(View.GONE);
            } else {
                homeButton.setVisibility(View.VISIBLE);
            }
            Log.d("hadisRS", "c dari bundle : " + count);
            itemId = bundle.getString("_id");
            parentId = bundle.getString("ortu");
            themeName = bundle.getString("tema");
            order = bundle.getString("urutan");
            translation = bundle.getString("terjemah");
            breadcrumbs = bundle.getStringArrayList("dataObjects");
            homeButton.setOnClickListener(new ResetClickListener(this));
            keyword = bundle.getString("keyword");
            // Quotes are doubled because the keyword sits inside a quoted SQL literal: ab'c
            // becomes ab''c.
            if (keyword != null && keyword.contains("'")) {
                keyword = keyword.replaceAll("'", "''");
            }
            // At the root (_id "0") the trail restarts empty, and the root's id and parent are
            // stored as "0" under the current depth.
            if (itemId != null && itemId.equals("0")) {
                breadcrumbs = new ArrayList<>();
                breadcrumbs.clear();
                prefs.edit().putString("ambil_id" + count, "0").apply();
                prefs.edit().putString("ortu" + count, "0").apply();
                breadcrumbList.setAdapter(breadcrumbAdapter);
                breadcrumbList.getDrawingCache(false);
                breadcrumbList.setSelected(true);
                breadcrumbAdapter.notifyDataSetChanged();
            }

            // Without a passed trail an empty one is made, so breadcrumbs is non-null once the
            // crumb adapter is attached.
            if (breadcrumbs != null) {
                breadcrumbList.setAdapter(breadcrumbAdapter);
                breadcrumbList.getDrawingCache(false);
                breadcrumbList.setSelected(true);
                breadcrumbAdapter.notifyDataSetChanged();
            } else {
                breadcrumbs = new ArrayList<>();
                breadcrumbs.clear();
                breadcrumbList.setAdapter(breadcrumbAdapter);
                breadcrumbAdapter.notifyDataSetChanged();
                prefs.edit().putString("ambil_id" + count, "0").apply();
                prefs.edit().putString("ortu" + count, "0").apply();
            }
        } else {
            // With no arguments count keeps its field value, 0 on a new instance, and itemId keeps
            // "0", so the root rows are listed.
            breadcrumbs = new ArrayList<>();
            breadcrumbs.clear();
            breadcrumbList.setAdapter(breadcrumbAdapter);
            breadcrumbAdapter.notifyDataSetChanged();
            prefs.edit().putString("ambil_id" + count, "0").apply();
            prefs.edit().putString("ortu" + count, "0").apply();
        }

        int itemIndex = count - 1;
        if (breadcrumbList.findPosition(itemIndex) >= 0) {
            breadcrumbList.requestLayout();
        }
        breadcrumbAdapter.notifyDataSetChanged();

        helper = new HadithDatabase(getActivity());

        SQLiteDatabase db = helper.getReadableDatabase();
        // An empty keyword lists top-level rows (ortu '0'), a non-empty one matches terjemah
        // anywhere in the text, and no keyword lists the children of itemId, e.g. _id 12 gives
        // WHERE ortu=12; rows sort by urutan except in the keyword match.
        if (keyword != null) {
            if (keyword.equals("")) {
                query = "SELECT _id, terjemah, tema, ortu, urutan FROM tema_utama_hadits WHERE ortu='0' ORDER BY urutan ASC";
            } else {
                query = "SELECT _id, terjemah, tema, ortu, urutan FROM tema_utama_hadits WHERE terjemah LIKE '%" + keyword + "%'";
            }
        } else {
            query = "SELECT _id, terjemah, tema, ortu, urutan FROM tema_utama_hadits WHERE ortu=" + itemId + " ORDER BY urutan ASC";
        }

        db.beginTransaction();
        try {
            cursor = db.rawQuery(query, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }


        if (cursor == null || cursor.getCount() == 0) {
            // keyword is only set from the arguments, so bundle is non-null here; the message
            // shows the keyword as typed, before quote doubling.
            if (keyword != null) {
                messageView.setText("Data " + bundle.getString("keyword") + " tidak ditemukan");
            } else {
                // No children and no keyword means the topic is a leaf, so its results screen
                // opens with the same arguments.
                Gson gson = new Gson();
                String popList = gson.toJson(breadcrumbs);
                prefs.edit().putString("dataObjects", popList).apply();
                String clickId = itemId;
                String btnName = translation;
                String clickTema = themeName;
                String clickParent = parentId;
                String clickOrder = order;
                int c = count;
                ArrayList<String> dataObjects = breadcrumbs;

                Fragment newFragment = new ThematicResultFragment();
                int myIntegerValue = getFragmentManager().getBackStackEntryCount();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String stringValue = String.valueOf(myIntegerValue);
                Bundle args = new Bundle();
                args.clear();
                args.remove("dataObjects");
                args.putString("_id", clickId);
                args.putString("ortu", clickParent);
                args.putString("tema", clickTema);
                args.putString("urutan", clickOrder);
                args.putString("terjemah", btnName);
                args.putStringArrayList("dataObjects", dataObjects);
                // The results screen adds no level: it keeps the leaf's depth, so going back
                // reopens the level above, the list the leaf was picked from.
                int count = c;
                args.putInt("c", count);
                prefs.edit().putInt("numRun", count).apply();

                Tracker tracker = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder.set("&ec", "Hasil Dalveren");
                eventBuilder.set("&ea", "Tema : " + clickTema);
                eventBuilder.set("&el", "Hasil Dalveren dari tema : " + clickTema);
                tracker.send(eventBuilder.build());


                newFragment.setArguments(args);

                // The results fragment is added over the frame instead of replacing it. The top
                // fragment of the activity's stack gets onPause and is hidden, then the new one is
                // pushed; lastElement needs that stack to be non-empty.
                backStack.lastElement().onPause();
                transaction.add(R.id.content_frame, newFragment, "HASIL");
                transaction.addToBackStack(stringValue);
                transaction.hide(backStack.lastElement());

                backStack.push(newFragment);
                transaction.commit();

                Bundle bundle1 = new Bundle();
                bundle1.putString("value", clickTema);
                analytics.logEvent("view_search_results", bundle1);

                // commit writes FragName "HASIL" synchronously, unlike the apply calls elsewhere.
                prefs.edit().putString("FragName", "HASIL").commit();
            }
        }
        // colum SQL
        String[] from = new String[]{"terjemah"};

        //  layout di binding
        int[] to = new int[]{R.id.terjemah};

        // The list is set up in every case, and for a leaf or a failed search the cursor has no
        // rows. topicList is assigned before setAdapter, which DalverenAdapter.getView relies on.
        adapter = new DalverenAdapter(this, getActivity(), cursor, from, to);
        topicList = rootView.findViewById(R.id.list_topik);
        topicList.setAdapter(adapter);
        topicList.setFastScrollEnabled(true);
        topicList.getDrawingCache(false);
        topicList.setScrollingCacheEnabled(false);

        topicList.setItemsCanFocus(true);


        topicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        topicList.setSelected(true);

        topicList.setDividerHeight(15);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("hadisRS", "Dalveren Fragment");

        // Each resume reports a screen view named "Dalveren Hadis".
        tracker.set("&cd", "Dalveren Hadis");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /** The list's cursor and the database opened with the view are closed with it. */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        adapter.changeCursor(null);
        helper.close();
    }

    /**
     * Reopens the level above the saved one from the saved depth numRun and the JSON trail under
     * dataObjects. Example: numRun 3 with trail [A, B, C] becomes count 2 and trail [A, B], then
     * opens the children of ambil_id2 at depth 2; numRun 1 or less goes to the root with an empty
     * trail.
     */
    public final void restoreState(Context context) {
        prefs = context.getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
        count = prefs.getInt("numRun", 0);
        Gson gson = new Gson();
        String json = prefs.getString("dataObjects", null);
        Type type = new StringListToken().getType();
        breadcrumbs = gson.fromJson(json, type);

        String tema;
        // Going up one level: depth 3 becomes 2, and a stored 0 becomes -1 and takes the root
        // branch.
        count--;
        if (count > 0) {
            tempBreadcrumbs = new ArrayList<>();
            tempBreadcrumbs.clear();
            // breadcrumbs comes from JSON and is null if "dataObjects" was never saved, so this
            // loop needs a saved trail; it keeps the crumbs down to the reopened level.
            for (int s = 0; s < count; s++) {
                tempBreadcrumbs.add(breadcrumbs.get(s));
            }
            breadcrumbs = new ArrayList<>();
            breadcrumbs.clear();
            for (String data : tempBreadcrumbs) {
                breadcrumbs.add(data);
            }
            if (count > 0) {
                String clickId = prefs.getString("ambil_id" + count, "");
                tema = prefs.getString("tema" + count, "");
                String clickParent = prefs.getString("ortu" + count, "");
                showTopic(clickId, "", tema, clickParent, "", count, breadcrumbs);
                prefs.edit().putInt("numRun", count).apply();
            } else {
                count = 0;
                prefs.edit().putInt("numRun", count).apply();
                breadcrumbs.clear();
                showTopic("", "", "", "", "", count, breadcrumbs);
            }
        } else {
            breadcrumbs = new ArrayList<>();
            breadcrumbs.clear();
            // The root is opened with _id "0" and depth 0, and numRun is reset to match.
            showTopic("0", null, null, null, null, 0, breadcrumbs);
            prefs.edit().putInt("numRun", 0).apply();
        }
    }

    /**
     * Non-static, so the adapters create it with fragment.new; it holds a topic row's button in
     * the row's tag.
     */
    public final class DalverenHolder {
        public Button button;
    }

    /**
     * Holds a crumb row's title button; BreadcrumbAdapter keeps the latest one in its holder
     * field.
     */
    public final class BreadcrumbHolder {
        public Button title;
    }

}
