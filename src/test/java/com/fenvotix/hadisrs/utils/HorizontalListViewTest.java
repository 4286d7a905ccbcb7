/*
 * Puts ten inflated breadcrumb buttons, each with DisallowInterceptTouchListener and a click
 * counter, into a strip 300 pixels wide. Synthetic touch events then check that a drag scrolls,
 * that the scroll clamps at both ends, that a tap still clicks, and that findPosition accepts only
 * positions 0 to 9.
 */
package com.fenvotix.hadisrs.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import app.dalveren.DisallowInterceptTouchListener;

import com.fenvotix.hadisrs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The strip of the breadcrumb trail and the paging labels. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    /**
     * Counted by every button; the drags must leave it at 0.
     */
    int clicks;

    @Test
    public void dragOnAButtonScrollsTheStripWithinItsRowAndATapStillClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView strip = new HorizontalListView(activity, null);
        strip.setAdapter(new ArrayAdapter<String>(activity, 0, Collections.nCopies(10, "Crumb")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_breadcrumb_dalveren, null);
                Button button = item.findViewById(R.id.title_dalveren);
                button.setText("Crumb " + position);
                button.setOnTouchListener(new DisallowInterceptTouchListener());
                button.setOnClickListener(v -> clicks++);
                return item;
            }
        });
        activity.setContentView(strip, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height spec of 0 is UNSPECIFIED, so the strip takes its tallest button's height.
        strip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        strip.layout(0, 0, 300, strip.getMeasuredHeight());
        // The furthest scroll: the row's right edge minus the strip's width.
        int end = strip.getChildAt(9).getRight() - 300;

        // Down at 50, then a move to 20 gives dx 30, past the slop, so the drag starts and scrollX
        // becomes 30. The move to -30 adds dx 50, giving 80. The buttons got a cancel, so no click
        // is counted.
        touch(strip, MotionEvent.ACTION_DOWN, 50);
        touch(strip, MotionEvent.ACTION_MOVE, 20);
        touch(strip, MotionEvent.ACTION_MOVE, -30);
        touch(strip, MotionEvent.ACTION_UP, -30);
        assertEquals(80, strip.getScrollX());
        assertEquals(0, clicks);
        touch(strip, MotionEvent.ACTION_DOWN, 50);
        // dx 5050 is clamped to end.
        touch(strip, MotionEvent.ACTION_MOVE, -5000);
        assertEquals(end, strip.getScrollX());
        // lastX is now -5000, so dx is -10000 and the scroll is clamped to 0.
        touch(strip, MotionEvent.ACTION_MOVE, 5000);
        touch(strip, MotionEvent.ACTION_UP, 5000);
        assertEquals(0, strip.getScrollX());

        touch(strip, MotionEvent.ACTION_DOWN, 50);
        touch(strip, MotionEvent.ACTION_UP, 50);
        // Down and up at the same x never start a drag, so the up reaches the button. The click
        // only counts after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks);
        assertEquals(9, strip.findPosition(9));
        assertEquals(-1, strip.findPosition(10));
    }

    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The y of half the strip's height places the touch on the buttons; the down time equals
        // the event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }
}
