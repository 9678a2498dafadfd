/*
 * Lets another object follow this ScrollView's scrolling. setOnScrollChangedCallback stores one
 * callback, and each scroll-position change that reaches onScrollChanged is passed on to it as the
 * new horizontal and vertical offsets, after the normal ScrollView handling has run.
 */
package com.britevik.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.britevik.common.util.interfaces.OnScrollChangedCallback;

/**
 * ScrollView that reports each scroll change (l = scrollX, t = scrollY) to a callback.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Only one callback is held: setting another replaces it, and setting null stops the reports.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }
}
