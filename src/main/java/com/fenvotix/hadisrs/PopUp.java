/*
 * Shows the about layout as a window with no title over a transparent background, sliding in with
 * a push animation.
 */
package com.fenvotix.hadisrs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class PopUp extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.about);
    }

    /**
     * Public, void and taking one View, the form a layout onClick attribute calls; finishing
     * closes the popup.
     */
    public void tutupJendela(View v) {
        finish();
    }

}
