// Replacement for TwinklingRefreshLayout (the library is not on Maven Central), written from
// this app's callers. It wraps one content view: pulling down at the top calls onRefresh,
// pulling up at the end (or scrolling the content to its end) calls onLoadMore. A spinner shows
// in the space the pull opens until finishRefreshing() / finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean atEnd;
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int headHeight;
    private final int touchSlop;
    private float lastY;
    private int pull; // 1 pulling down, -1 pulling up, 0 not pulling

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Flinging the content against its top or end gives no bounce here. The library's layout
        // over-scrolls there by default.
        super(context, attrs, defStyleAttr);
        headHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addSpinner(Gravity.TOP);
        footer = addSpinner(Gravity.BOTTOM);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(INVISIBLE);
        int pad = headHeight / 5;
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(headHeight, headHeight, gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Opens the header and calls onRefresh, as a full pull-down would. */
    public void startRefresh() {
        refreshing = true;
        move(headHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        move(0);
        if (listener != null) {
            listener.onPullDownReleasing(this, 0);
            listener.onFinishRefresh();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        move(0);
    }

    private void loadMore() {
        if (refreshing || loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        move(-headHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** The wrapped view: the child added after the two spinners. */
    private View content() {
        return getChildCount() > 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private void move(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    /** Decides whether a move starts a pull: down at the top, or up at the end. */
    private boolean startsPull(MotionEvent ev) {
        View content = content();
        float dy = ev.getY() - lastY;
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            pull = 1;
        } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            pull = -1;
        } else {
            return false;
        }
        lastY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && startsPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && !startsPull(ev)) {
                    return true;
                }
                // The content follows the finger at half speed, at most two header heights.
                float offset = Math.max(-2 * headHeight, Math.min(2 * headHeight, (ev.getY() - lastY) / 2));
                if (pull > 0) {
                    offset = Math.max(0, offset);
                    move(offset);
                    if (listener != null) {
                        listener.onPullingDown(this, offset / headHeight);
                    }
                } else {
                    move(Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = content();
                float pulled = content == null ? 0 : Math.abs(content.getTranslationY());
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headHeight;
                if (pull > 0) {
                    if (listener != null) {
                        listener.onPullDownReleasing(this, far ? 1 : 0);
                    }
                    if (far) {
                        startRefresh();
                    } else {
                        move(0);
                    }
                } else if (pull < 0) {
                    if (far) {
                        loadMore();
                    } else {
                        move(0);
                    }
                }
                pull = 0;
                return true;
        }
        return true;
    }

    // Scrolling the content to its end asks for the next page once per arrival.
    private final ViewTreeObserver.OnScrollChangedListener endWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = content();
            boolean end = content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
            // Scrolling to the end always starts a load here. The library loads on reaching the
            // end only after setAutoLoadMore(true); otherwise it loads only on a pull-up.
            if (end && !atEnd) {
                loadMore();
            }
            atEnd = end;
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(endWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(endWatcher);
        super.onDetachedFromWindow();
    }
}
