/*
 * Lists the product's parameters from DetailBaseFragment's getParameters(), or shows the blank
 * layout when there are none. A pull on the refresh layout calls closeDetails() on the hosting
 * ProductDetailActivity and finishes at once. The cast requires that activity as host.
 */
package com.britevik.llj.fragment.detail;

import android.view.View;
import android.widget.ListView;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity;
import com.britevik.llj.adapter.ParaAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_para)
public class ParaFragment extends DetailBaseFragment {
    @ViewById
    ListView listview;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    @ViewById
    View blankLayout;

    /**
     * Stays null when the product has no parameters, because the adapter is created only for a
     * non-empty list.
     */
    ParaAdapter paraAdapter = null;

    @Override
    public void onFirstUserVisible() {
        Global.initRefreshProductDetailNoBottom(getContext(), refresh_layout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) getActivity();
                productDetailActivity.closeDetails();
                refresh_layout.finishRefreshing();
            }
        });
        // Checked once, on first visibility. If the parameters change later, the view is not
        // refreshed.
        if(getParameters().size()>0) {
            blankLayout.setVisibility(View.GONE);
            paraAdapter = new ParaAdapter(getContext(), getParameters(), R.layout.item_listview_para);
            listview.setAdapter(paraAdapter);
        }else {
            blankLayout.setVisibility(View.VISIBLE);
        }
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
