/*
 * Lays out each adapter view in one row, left to right at its natural width, and rebuilds every
 * child whenever the adapter reports a change. The strip's height is its tallest child's, and its
 * width comes from the parent's spec. Scrolling moves the view's own scroll offset, clamped
 * between 0 and the row's right edge minus the strip's width. Touch handling shares lastX and
 * dragging across one gesture. After a move passes the touch slop, the children get a cancel and
 * every later move scrolls the strip instead.
 */
package com.fenvotix.hadisrs.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows its adapter's views side by side in one row and scrolls sideways when dragged, also when
 * the drag starts on a child that asked this view not to intercept its touches.
 */
public class HorizontalListView extends ViewGroup {
    /**
     * Set only through setAdapter; findPosition treats null as holding nothing.
     */
    public ListAdapter adapter;
    /**
     * Reset on each down, then advanced after every scrolling move, so each move scrolls by the
     * distance since the previous one.
     */
    public float lastX;
    /**
     * True from the first move past the slop until the next down; while true, moves scroll and all
     * other actions are swallowed.
     */
    public boolean dragging;
    public final int touchSlop;

    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, HorizontalListView.this));
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The old adapter is unregistered first so its changes stop rebuilding this strip. The adapter
     * must be non-null, since registering on null throws a NullPointerException. The direct
     * onChanged call builds the children at once instead of waiting for a notification.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    /** Gives position when the adapter holds it, else -1. */
    public int findPosition(int position) {
        return adapter != null && position >= 0 && position < adapter.getCount() ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width however narrow the strip
            // is; the height spec follows the parent's spec and the child's layout height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Height resolves the tallest child against the spec: children 40 and 60 tall under
        // AT_MOST 100 give 60.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed in content coordinates from x 0 and top 0, ignoring l and t;
            // left ends as the row's total width.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Re-clamps the scroll after a relayout: a row 500 wide in a strip 300 wide with scrollX
        // 400 gives 200, and a row narrower than the strip gives 0.
        scrollTo(Math.max(0, Math.min(getScrollX(), left - getWidth())), 0);
    }

    /** Drags are taken here, before the children, so a child's disallow request can't stop them. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = false;
                // The down always reaches the children so a tap can still click a button, and
                // returning true keeps the rest of the gesture coming here even if no child took
                // it.
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls the content toward its end.
                float dx = lastX - event.getX();
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // A copy of this move, turned into a cancel, tells the pressed child to drop
                    // its press so the later up cannot click it; the copy is recycled because
                    // obtain allocated it.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The last child's right edge is the row's width: with scrollX 0, dx 30, right
                    // 500 and width 300, the scroll becomes min(30, 200), which is 30.
                    int right = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
                    scrollTo(Math.max(0, Math.min(getScrollX() + (int) dx, right - getWidth())), 0);
                    // Updated only while dragging, so until a drag starts the slop is measured
                    // from the down point.
                    lastX = event.getX();
                    return true;
                }
                // Below the slop, the move goes to the children unchanged.
                break;
            default:
                // The up or cancel that ends a drag is swallowed, since the children already got
                // their cancel.
                if (dragging) {
                    return true;
                }
        }
        return super.dispatchTouchEvent(event);
    }
}
