package com.fenvotix.hadisrs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.MenuAdapter;
import app.dalveren.DalverenFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import e.a_2;
import e.b0_2;
import e.b_2;
import e.h_2;

import java.util.Stack;

public class DalverenActivity extends h_2 implements AdapterView.OnItemClickListener {
    public ListView drawerList = null;
    public DrawerLayout drawerLayout = null;
    public b_2 drawerToggle = null;

    public LinearLayout leftDrawerView;
    public boolean searchOpen;
    public Drawable openSearchIcon;
    public Drawable closeSearchIcon;
    public MenuItem searchMenuItem;
    public EditText searchEditText;

    public Stack<Fragment> fragmentStack;
    public DalverenFragment homeFragment;
    public String keyword;
    public FirebaseAnalytics analytics;

    /**
     * Called when the activity is first created.
     */
    @SuppressLint({"InflateParams", "MissingPermission"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so it applies when the window is created.
        setTheme(R.style.MyActTheme);
        super.onCreate(savedInstanceState);
        // The custom title layout is requested here before setContentView.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);

        setContentView(R.layout.menu_drawer);

        analytics = FirebaseAnalytics.getInstance(this);

        fragmentStack = new Stack<Fragment>();

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mTitleView = mInflater.inflate(R.layout.window_title, null);
        ((b0_2) u()).e.v(mTitleView);
        ((b0_2) u()).e.p(16);
        ((b0_2) u()).e.m();
        ((b0_2) u()).e(4, 4);
        ((b0_2) u()).e(2, 2);
        ((b0_2) u()).e(0, 8);

        a_2 actionBar = u();
        Drawable menuBackground = getResources().getDrawable(R.drawable.bg_menu);
        ((b0_2) actionBar).d.setPrimaryBackground(menuBackground);
        ((b0_2) u()).e.l();

        // search icons
        openSearchIcon = getResources().getDrawable(
                R.drawable.action_open_search);
        closeSearchIcon = getResources().getDrawable(
                R.drawable.action_close_search);

        // The order must match the switch in onItemClick, where 0 is home and 4 exits.
        menuTitles = new String[]{"Beranda", "Donasi",
                "Komentar", "Tentang", "Keluar"};
        drawerList = (ListView) findViewById(R.id.listview_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // set the drawer shadow
        Drawable shadow = x.a_2.d(drawerLayout.getContext(), R.drawable.drawer_shadow);
        // The shadow is only set when this DrawerLayout flag is false.
        if (!DrawerLayout.V) {
            drawerLayout.K = shadow;
            drawerLayout.q();
            drawerLayout.invalidate();
        }
        drawerLayout.setBackgroundColor(Color.WHITE);
        leftDrawerView = (LinearLayout) findViewById(R.	id.left_drawer_view);
        MenuAdapter adapter = new MenuAdapter(getApplicationContext(), menuTitles);

        drawerList.setAdapter(adapter);

        drawerToggle = new b_2(this, drawerLayout) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public final void d() {

                super.d();
                drawerLayout.b(leftDrawerView);
                invalidateOptionsMenu();

            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public final void a() {
                super.a();
                drawerLayout.p(leftDrawerView);
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the toggle indicator with the drawer's current state right after attaching it.
        drawerToggle.f();

        // Set the list's click listener
        drawerList.setOnItemClickListener(this);

        // Add the home fragment to the fragment stack.
        homeFragment = new DalverenFragment();
        // The stack receives only this push; later fragments are never added to it.
        fragmentStack.push(homeFragment);

        FragmentManager fragmentManager = q();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.d(R.id.content_frame, homeFragment, null);
        // The home fragment goes in with no tag, unlike the "TOPIK" tag used by the other
        // replacements.
        fragmentTransaction.f();

        Log.d("hadisRS", "status search : " + searchOpen);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.f();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a.c();
        // The toggle is resynced after its configuration is refreshed, so the indicator fits the
        // new layout.
        drawerToggle.f();
    }

    public String[] menuTitles = null;

    /**
     * Each edit replaces the content with a new fragment filtered by the full text, so every
     * keystroke is a new replace and a new search event.
     */
    public final class SearchWatcher implements TextWatcher {

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            keyword = searchEditText.getText().toString();
            Log.d("hadisRS", "teksnya : " + keyword);

            Fragment searchFragment = new DalverenFragment();
            Bundle args = new Bundle();
            // An empty string is also passed on, for example after the field is cleared when
            // search closes.
            args.putString("keyword", keyword);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.VALUE, keyword);
            analytics.a(bundle, FirebaseAnalytics.Event.SEARCH);

            searchFragment.R(args);
            FragmentManager fragmentManager = q();
            BackStackRecord fragmentTransaction = new BackStackRecord(
                    fragmentManager);
            fragmentTransaction.d(R.id.content_frame, searchFragment, "TOPIK");
            fragmentTransaction.f();
        }

    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Cached here because the search toggle in onOptionsItemSelected needs the item; this runs
        // after invalidateOptionsMenu.
        searchMenuItem = menu.findItem(R.id.action_search);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        FragmentManager fragmentManager = q();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);

        Bundle bundle;
        String pos;

        // Only position 0 adds anything to the transaction; for the other cases it commits empty.
        switch (position) {
            case 0:
                DalverenFragment fragT = new DalverenFragment();
                fragmentTransaction.d(R.id.content_frame, fragT, "TOPIK");

                bundle = new Bundle();
                pos = "Dalveren";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.a(bundle, FirebaseAnalytics.Event.SELECT_CONTENT);

                break;
            case 1:
                Uri donasiUrl = Uri.parse("https://donate.example/");
                Intent intentD = new Intent(Intent.ACTION_VIEW, donasiUrl);
                startActivity(intentD);

                bundle = new Bundle();
                // The donation entry is logged as "Pengantar", not "Donasi".
                pos = "Pengantar";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.a(bundle, FirebaseAnalytics.Event.SELECT_CONTENT);

                break;
            case 2:
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("market://details?id=" + this.getPackageName()));
                startActivity(rate);

                bundle = new Bundle();
                pos = "Komentar";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.a(bundle, FirebaseAnalytics.Event.SELECT_CONTENT);
                break;
            case 3:
                Intent intentTentang = new Intent(this, PopUp.class);
                startActivity(intentTentang);
                break;
            // Exit finishes the activity, yet the empty transaction below is still committed.
            case 4:
                this.finish();
                break;
        }

        fragmentTransaction.f();

        // Highlight the selected item, update the title, and close the drawer
        drawerList.setItemChecked(position, true);
        setTitle("");
        // Closes the drawer after every choice, including ones that launch another activity.
        drawerLayout.b(leftDrawerView);
        Log.d("hadisRS", "pos click : " + position);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the about pop-up only while the drawer is open; otherwise the click does nothing.
     */
    public void onClickTentang(View v) {
        if (drawerLayout.m(leftDrawerView)) {
            // start activity PopUp
            drawerLayout.b(leftDrawerView);
            Intent intentTentang = new Intent(this, PopUp.class);
            startActivity(intentTentang);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Toggles the drawer: closes it if open, otherwise opens it.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.m(leftDrawerView)) {
                drawerLayout.b(leftDrawerView);
            } else {
                drawerLayout.p(leftDrawerView);
            }

        } else if (item.getItemId() == R.id.action_search) {
            Log.d("hadisRS", "status search : " + searchOpen);
            // searchOpen picks the branch: true rebuilds the title bar and closes search, false
            // puts a search field in the title.
            if (searchOpen) {

                a_2 actionBar = u();
                ((b0_2) u()).e(0, 16);

                LayoutInflater mInflater = LayoutInflater.from(this);
                View mTitleView = mInflater.inflate(R.layout.window_title, null);
                ((b0_2) actionBar).e.v(mTitleView);
                b0_2 decorActionBar = (b0_2) actionBar;
                decorActionBar.e.p(16);
                decorActionBar.e.m();
                decorActionBar.e(4, 4);
                decorActionBar.e(2, 2);
                decorActionBar.e(0, 8);

                // close the search
                searchMenuItem.setIcon(openSearchIcon);
                searchOpen = false;
                // Clearing the text fires SearchWatcher, so one more empty-keyword search is
                // replaced in and logged.
                searchEditText.setText("");
                searchEditText.clearFocus();

                // Hiding then showing the item makes the bar redraw it with the new icon.
                searchMenuItem.setVisible(false);
                searchMenuItem.setVisible(true);

                Log.d("hadisRS", "close search");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Hide the keyboard over content
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                // Close the keyboard and clear the focus of the search view
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                searchEditText.clearFocus();
                searchMenuItem.setVisible(false);
                searchMenuItem.setVisible(true);

            } else {

                // Here searchMenuItem must be non-null, which relies on onPrepareOptionsMenu
                // having run.
                searchMenuItem.setVisible(false);
                searchMenuItem.setVisible(true);

                // open the search
                b0_2 decorActionBar = (b0_2) u();
                View vTitleView = LayoutInflater.from(decorActionBar.c()).inflate(R.layout.search_bar,
                        decorActionBar.e.n(), false);

                // assign title view object
                decorActionBar.e.v(vTitleView);
                searchEditText = (EditText) decorActionBar.e.j()
                        .findViewById(R.id.etSearch);
                // A new watcher is added each time search opens; previous views keep theirs.
                searchEditText.addTextChangedListener(new SearchWatcher());
                searchEditText.requestFocus();

                searchMenuItem.setIcon(closeSearchIcon);
                searchOpen = true;
                Log.d("hadisRS", "open search");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                searchEditText.requestFocus();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean exitPending;
    public SharedPreferences prefs;
    public int counter;

    /*
     * Back navigation depends on the fragment name stored in the preferences.
     * */
    @Override
    public final void onBackPressed() {

        // "FragName" and counter "c" live in the shared preferences and are read by this method on
        // every Back press.
        prefs = getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
        String fname = prefs.getString("FragName", "");

        counter = prefs.getInt("c", 0);

        Log.d("hadisRS", "nilai c " + counter);
        // The counter drops on every Back press whatever the fragment, so it can go below zero;
        // for example 1 becomes 0 and then -1.
        counter = counter - 1;

        prefs.edit().putInt("c", counter).commit();

        if (fname.equals("TOPIK")) {
            // Assumes the fragment in content_frame is a DalverenFragment; any other type makes the
            // cast throw.
            DalverenFragment tFrag = (DalverenFragment) q().C(
                    R.id.content_frame);
            tFrag.restoreState(getBaseContext());
            // quit activity when counter 0

            if (counter <= 0) {

                if (exitPending) {
                    super.onBackPressed();
                    this.finish();
                } else {
                    exitPending = true;

                    Snackbar snackbar = Snackbar.make(this.drawerLayout,
                            "Tekan tombol kembali lagi untuk menutup aplikasi", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(Color.parseColor("#F18103"));
                    snackbar.show();

                    // After 5 seconds the arm is cleared, so a later press only shows the notice
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            exitPending = false;
                        }
                    }, 5000);
                }

            }

        } else if (fname.equals("HASIL")) {
            // When the back stack is empty the press is ignored rather than closing the activity.
            if (q().D() < 1) {
                Log.d("hadisRS", "backstackcount : "
                        + q().D());

                return;
            }
            super.onBackPressed();
            homeFragment.restoreState(getBaseContext());

        } else if (fname.equals("PENGANTAR")) {
            FragmentManager fragmentManager = q();
            BackStackRecord fragmentTransaction = new BackStackRecord(
                    fragmentManager);
            DalverenFragment fragT = new DalverenFragment();
            fragmentTransaction.d(R.id.content_frame, fragT, "TOPIK");
            fragmentTransaction.f();
            setTitle("");
        }
    }
}
