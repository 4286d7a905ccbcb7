/*
 * Hosts the hadith topic screens: a navigation drawer, a search field in the action bar and a
 * content frame that the drawer, search and Back fill by replacing DalverenFragment instances
 * through fragment transactions. onCreate builds the action bar, the drawer and the home fragment.
 * Shared preferences named "hadisRS" carry the navigation state: a level counter "c", which Back
 * lowers and search resets, and a "FragName" value that picks how Back behaves. Each settled
 * drawer state calls invalidateOptionsMenu, which re-runs onPrepareOptionsMenu and refreshes the
 * searchMenuItem used when search is toggled.
 */
package com.fenvotix.hadisrs;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adapter.MenuAdapter;
import app.dalveren.DalverenFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Stack;

public class DalverenActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ListView drawerList = null;
    public DrawerLayout drawerLayout = null;
    public ActionBarDrawerToggle drawerToggle = null;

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
        // The theme is applied before super.onCreate so the window and action bar are built with
        // it.
        setTheme(R.style.MyActTheme);
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);

        setContentView(R.layout.menu_drawer);

        analytics = FirebaseAnalytics.getInstance(this);

        fragmentStack = new Stack<Fragment>();

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mTitleView = mInflater.inflate(R.layout.window_title, null);
        getSupportActionBar().setCustomView(mTitleView);
        // The one-argument setDisplayOptions replaces every display flag, so it has to come first;
        // the masked calls after it only add home-as-up and show-home and clear the title, leaving
        // the custom title view shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        getSupportActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        ActionBar actionBar = getSupportActionBar();
        Drawable menuBackground = getResources().getDrawable(R.drawable.bg_menu);
        actionBar.setBackgroundDrawable(menuBackground);

        // search icons
        openSearchIcon = getResources().getDrawable(
                R.drawable.action_open_search);
        closeSearchIcon = getResources().getDrawable(
                R.drawable.action_close_search);

        // Each title's index is the position handled by the switch in onItemClick: 0 topics, 1 the
        // donation page, 2 the store listing, 3 the about popup, 4 finish. Reordering this array
        // without changing that switch sends clicks to the wrong action.
        menuTitles = new String[]{"Beranda", "Donasi",
                "Komentar", "Tentang", "Keluar"};
        drawerList = (ListView) findViewById(R.id.listview_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // set the drawer shadow
        Drawable shadow = ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.drawer_shadow);
        drawerLayout.setDrawerShadow(shadow, GravityCompat.START);
        drawerLayout.setBackgroundColor(Color.WHITE);
        leftDrawerView = (LinearLayout) findViewById(R.id.left_drawer_view);
        MenuAdapter adapter = new MenuAdapter(getApplicationContext(), menuTitles);

        drawerList.setAdapter(adapter);

        // Besides the default toggle behaviour, each settled state calls invalidateOptionsMenu, so
        // the menu is prepared again and searchMenuItem is re-read.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public final void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                drawerLayout.closeDrawer(leftDrawerView);
                invalidateOptionsMenu();

            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public final void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerLayout.openDrawer(leftDrawerView);
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the drawer indicator to match the initially closed drawer; onPostCreate and
        // onConfigurationChanged sync it again after state restore and after configuration
        // changes.
        drawerToggle.syncState();

        // Set the list's click listener
        drawerList.setOnItemClickListener(this);

        // Add the home fragment to the fragment stack.
        homeFragment = new DalverenFragment();
        fragmentStack.push(homeFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The home fragment is added without a tag and without addToBackStack, so the back stack
        // starts empty; the HASIL branch of onBackPressed checks that count.
        fragmentTransaction.replace(R.id.content_frame, homeFragment, null);
        fragmentTransaction.commit();

        Log.d("hadisRS", "status search : " + searchOpen);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
        drawerToggle.syncState();
    }

    public String[] menuTitles = null;

    /**
     * Runs a search on every text change. Each edit builds a fresh DalverenFragment with the
     * current text under "keyword" and replaces the content frame with it, tagged TOPIK. Typing
     * "abc" therefore commits three transactions and logs three search events.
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
            args.putString("keyword", keyword);
            // A search list starts a new trail at level 0, as the home icon does.
            getSharedPreferences("hadisRS", Context.MODE_PRIVATE).edit().putInt("numRun", 0).putInt("c", 0).apply();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.VALUE, keyword);
            analytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);

            searchFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // No addToBackStack call, so Back does not step through earlier searches by popping
            // the fragment manager.
            fragmentTransaction.replace(R.id.content_frame, searchFragment, "TOPIK");
            fragmentTransaction.commit();
        }

    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Re-read on every preparation. The prepare pass runs before the menu's items can be
        // tapped, so onOptionsItemSelected finds this field set.
        searchMenuItem = menu.findItem(R.id.action_search);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // One transaction is opened for every click, but only position 0 adds an operation to it;
        // for the other positions the commit after the switch is empty.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle bundle;
        String pos;

        switch (position) {
            case 0:
                DalverenFragment fragT = new DalverenFragment();
                fragmentTransaction.replace(R.id.content_frame, fragT, "TOPIK");

                bundle = new Bundle();
                pos = "Dalveren";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                break;
            case 1:
                Uri donasiUrl = Uri.parse("https://donate.example/");
                Intent intentD = new Intent(Intent.ACTION_VIEW, donasiUrl);
                startActivity(intentD);

                bundle = new Bundle();
                pos = "Pengantar";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                break;
            case 2:
                // A market: URI needs a store app to handle it. Without one, startActivity throws
                // ActivityNotFoundException, which is turned into a toast here.
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("market://details?id=" + this.getPackageName()));
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Toko aplikasi tidak ditemukan", Toast.LENGTH_SHORT).show();
                }

                bundle = new Bundle();
                pos = "Komentar";
                bundle.putString(FirebaseAnalytics.Param.VALUE, pos);
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case 3:
                Intent intentTentang = new Intent(this, PopUp.class);
                startActivity(intentTentang);
                break;
            case 4:
                this.finish();
                break;
        }

        fragmentTransaction.commit();

        // Highlight the selected item, update the title, and close the drawer
        drawerList.setItemChecked(position, true);
        setTitle("");
        drawerLayout.closeDrawer(leftDrawerView);
        Log.d("hadisRS", "pos click : " + position);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Public, void and taking one View, which is the form an android:onClick layout attribute
     * calls. It acts only while the drawer is open, closing the drawer before starting the about
     * popup.
     */
    public void onClickTentang(View v) {
        if (drawerLayout.isDrawerOpen(leftDrawerView)) {
            // start activity PopUp
            drawerLayout.closeDrawer(leftDrawerView);
            Intent intentTentang = new Intent(this, PopUp.class);
            startActivity(intentTentang);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home button toggles leftDrawerView directly: it closes the drawer if open and opens
        // it if closed.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(leftDrawerView)) {
                drawerLayout.closeDrawer(leftDrawerView);
            } else {
                drawerLayout.openDrawer(leftDrawerView);
            }

        } else if (item.getItemId() == R.id.action_search) {
            Log.d("hadisRS", "status search : " + searchOpen);
            // searchOpen picks the branch: true closes search and restores the title bar, false
            // puts the search field into the action bar.
            if (searchOpen) {

                ActionBar actionBar = getSupportActionBar();
                // The custom view is hidden first, then a fresh title layout is inflated and the
                // same flag sequence as onCreate is applied again.
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);

                LayoutInflater mInflater = LayoutInflater.from(this);
                View mTitleView = mInflater.inflate(R.layout.window_title, null);
                actionBar.setCustomView(mTitleView);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

                // close the search
                searchMenuItem.setIcon(openSearchIcon);
                searchOpen = false;
                // Clearing the text fires SearchWatcher once more with an empty keyword, so
                // closing search also replaces the content with a DalverenFragment whose keyword
                // is "".
                searchEditText.setText("");
                searchEditText.clearFocus();

                searchMenuItem.setVisible(false);
                searchMenuItem.setVisible(true);

                Log.d("hadisRS", "close search");
                // The keyboard is hidden twice: once through the search field's window token, and
                // once through whichever view holds focus afterwards, which covers a focused view
                // other than the search field.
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

                searchMenuItem.setVisible(false);
                searchMenuItem.setVisible(true);

                // open the search
                ActionBar actionBar = getSupportActionBar();
                // A new search_bar view is inflated each time search opens, so searchEditText
                // points to a new field that gets exactly one SearchWatcher; the previous field
                // leaves the action bar with the previous custom view.
                View vTitleView = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.search_bar,
                        null, false);

                // assign title view object
                actionBar.setCustomView(vTitleView);
                searchEditText = (EditText) actionBar.getCustomView()
                        .findViewById(R.id.etSearch);
                searchEditText.addTextChangedListener(new SearchWatcher());
                searchEditText.requestFocus();

                searchMenuItem.setIcon(closeSearchIcon);
                searchOpen = true;
                Log.d("hadisRS", "open search");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard for the field that was just given focus;
                // focus is requested again afterwards.
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                searchEditText.requestFocus();
            }

            // Returning true marks the search item as handled; any other item falls through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back is routed to onBackPressed and consumed, so the preference-driven handling
        // below runs instead of the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True for 5000 ms after the first root-level Back; a second Back within that window exits.
     */
    public boolean exitPending;
    public SharedPreferences prefs;
    /**
     * Holds the preference value c after this press has lowered it.
     */
    public int counter;

    /*
     * Back navigation depends on the fragment name stored in the preferences.
     * */
    @Override
    public final void onBackPressed() {

        prefs = getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
        // FragName picks the branch. Any other value, including the default "" when nothing is
        // stored, leaves Back with no effect except lowering c.
        String fname = prefs.getString("FragName", "");

        counter = prefs.getInt("c", 0);

        Log.d("hadisRS", "nilai c " + counter);
        counter = counter - 1;

        // commit, not apply, writes synchronously, so the next Back reads the lowered value. For
        // example, c = 2 becomes 1 and the TOPIK branch stays in the app; c = 0 becomes -1 and
        // brings up the exit prompt. The decrement happens before the branch is chosen, so it
        // happens for every FragName.
        prefs.edit().putInt("c", counter).commit();

        if (fname.equals("TOPIK")) {
            // Assumes the fragment in content_frame is a DalverenFragment; any other type makes the
            // cast throw.
            DalverenFragment tFrag = (DalverenFragment) getSupportFragmentManager().findFragmentById(
                    R.id.content_frame);
            tFrag.restoreState(getBaseContext());
            // quit activity when counter drops below 0, a Back pressed at the root

            if (counter < 0) {

                // Once c is below 0 it keeps falling with each press (-1, -2, ...), so every later
                // TOPIK Back reaches this check again, and only exitPending decides between
                // prompting and exiting.
                if (exitPending) {
                    super.onBackPressed();
                    this.finish();
                } else {
                    exitPending = true;

                    Snackbar snackbar = Snackbar.make(this.drawerLayout,
                            "Tekan tombol kembali lagi untuk menutup aplikasi", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(Color.parseColor("#F18103"));
                    snackbar.show();

                    // Handler() binds to the calling thread's looper, the main thread here, so the
                    // flag is reset on that thread after 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            exitPending = false;
                        }
                    }, 5000);
                }

            }

        } else if (fname.equals("HASIL")) {
            // With an empty back stack, super.onBackPressed would leave the activity, so this
            // branch returns without doing anything. Otherwise it pops the last entry and restores
            // the fragment now in content_frame, which must be a DalverenFragment for the cast.
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                Log.d("hadisRS", "backstackcount : "
                        + getSupportFragmentManager().getBackStackEntryCount());

                return;
            }
            super.onBackPressed();
            ((DalverenFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).restoreState(getBaseContext());

        } else if (fname.equals("PENGANTAR")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // PENGANTAR is left by replacing the content with a new topic fragment tagged TOPIK,
            // without adding a back-stack entry.
            DalverenFragment fragT = new DalverenFragment();
            fragmentTransaction.replace(R.id.content_frame, fragT, "TOPIK");
            fragmentTransaction.commit();
            setTitle("");
        }
    }
}
