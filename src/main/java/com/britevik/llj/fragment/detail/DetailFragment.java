/*
 * Loads the product's HTML description into the WebView only on the first showing of the tab, and
 * makes a pull-down on the refresh layout call closeDetails on the host ProductDetailActivity.
 * Later showings and hidings do nothing, so the page is not reloaded when the user returns to the
 * tab.
 */
package com.britevik.llj.fragment.detail;

import android.webkit.WebView;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Product detail tab showing the product's HTML description (getContent()) in a WebView.
 */
@EFragment(R.layout.fragment_detail)
public class DetailFragment extends DetailBaseFragment {
    @ViewById
    WebView webView;
    @ViewById
    TwinklingRefreshLayout refresh_layout;

    @Override
    public void onFirstUserVisible() {
        // As in the sibling tabs, pulling down only hands scrolling back to the activity.
        Global.initRefreshProductDetailNoBottom(getContext(), refresh_layout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                ((ProductDetailActivity) getActivity()).closeDetails();
                // Ending the refresh at once keeps the pulled-down header from staying open.
                refresh_layout.finishRefreshing();
            }
        });
        String content = getContent();
        // Inline data with a null base URL; a null content gives an empty page rather than passing
        // null to the WebView.
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
