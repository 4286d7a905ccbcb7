/*
 * Shows the title screen with two asset fonts and prepares the hadith database in the background
 * before the user goes on. onCreate fetches the shared analytics tracker, and onResume, which the
 * lifecycle runs after it, sends a screen view with it. DataLoadTask shows a progress dialog,
 * creates and opens the database on its worker thread, and then dismisses the dialog.
 */
package com.fenvotix.hadisrs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import database.HadithDatabase;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

public class Intro extends AppCompatActivity {

    public Tracker tracker;

    @Override
    public final void onResume() {
        super.onResume();
        tracker.set("&cd", "Intro");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);

        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

        TextView judul = (TextView) findViewById(R.id.judultext);
        TextView penulis = (TextView) findViewById(R.id.penulistext);

        Typeface getfont = Typeface.createFromAsset(getBaseContext().getAssets(),
                "fonts/MYRIADPRO-REGULAR.OTF");

        Typeface setfont = Typeface.createFromAsset(getBaseContext().getAssets(),
                "fonts/TRAJANPRO-REGULAR.OTF");
        judul.setTypeface(setfont);
        penulis.setTypeface(getfont);

        // set OnClick masuk
        final Button btn = (Button) findViewById(R.id.masuk_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                Context ctx = Intro.this.getBaseContext();
                Intent i = new Intent(ctx, DalverenActivity.class);
                startActivity(i);
                // Finishing removes this screen from the task, so Back from DalverenActivity does
                // not return here.
                finish();
            }
        });

        new DataLoadTask().execute();


    }

    public final class DataLoadTask extends AsyncTask<Void, Void, String> {
        public final ProgressDialog progressDialog = new ProgressDialog(
                Intro.this);

        @Override
        public final void onPreExecute() {
            progressDialog.setMessage("Memuat data..");
            // Kept up until the database is ready, so masuk can't open the topics before it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final String doInBackground(Void[] param) {
            // the database is prepared on the task's thread, while the dialog shows
            HadithDatabase hadithDatabase = new HadithDatabase(Intro.this.getBaseContext());
            try {
                hadithDatabase.createDatabase();
                hadithDatabase.openDatabase();
            } catch (IOException e) {
                // An IOException is only logged, so the task still ends normally and onPostExecute
                // dismisses the dialog.
                Log.i("*** select ", String.valueOf(e.getMessage()));
            }
            // onPostExecute does not read this empty result.
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            // The isShowing check skips dismiss when the dialog is already gone.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

}
