package com.britevik.llj;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import static org.robolectric.Shadows.shadowOf;

/** A user's finger on the refresh layout. */
public final class Gestures {
    private Gestures() {
    }

    /** Scrolls the list to its end, drags it further up and lets go: the layout's load-more. */
    public static void pullUp(TwinklingRefreshLayout layout) {
        View content = layout.getChildAt(layout.getChildCount() - 1);
        if (content instanceof AbsListView) ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        else content.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float[] ys = {3000, 2900, 0};
        for (int i = 0; i < ys.length; i++)
            layout.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
