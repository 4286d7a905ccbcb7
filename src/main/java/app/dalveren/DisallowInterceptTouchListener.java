/*
 * On each touch, asks the view's grandparent not to intercept the gesture, then returns false so
 * click handling still runs.
 */
package app.dalveren;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
