// Replacement for TwinklingRefreshLayout's listener (the library is not on Maven Central),
// written from this app's callers: every callback is empty until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** The user pulled down far enough at the top, or startRefresh() was called. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The user pulled up at the end, or scrolled the content to its end. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    /** finishRefreshing() closed the header. */
    public void onFinishRefresh() {
    }

    /** The content is being pulled down; fraction is the pull distance over the header height. */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** A pull-down was let go; fraction is where the content stops (1 while refreshing, 0 when closed). */
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }
}
