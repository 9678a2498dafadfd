package com.britevik.common.util.interfaces;

/**
 * Told the new scroll position of an ObservableScrollView.
 */
public interface OnScrollChangedCallback {
    void onScroll(int l, int t);
}
