/*
 * Adds a horizontal ProgressBar as a child of the WebView at its top-left corner and drives it
 * from a WebChromeClient installed in init, which all three constructors call. The bar shows the
 * load percentage and hides once progress reaches 100.
 */
package com.britevik.llj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // Horizontal style draws a filling bar, and setMax(100) matches the 0 to 100 progress that
        // WebView reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp in pixels, e.g. 6 px at density 2.0; the int cast truncates.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so these params pin the bar at x 0,
        // y 0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        // A later setWebChromeClient on this view replaces this client, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
