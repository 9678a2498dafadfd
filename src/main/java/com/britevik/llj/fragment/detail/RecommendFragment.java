/*
 * Shows the recommended goods from DetailBaseFragment's getRecs() in a grid, set up the first time
 * the fragment becomes visible. Tapping an item starts ProductDetailActivity_ for that item's ID.
 * A pull on the refresh layout closes the details of the hosting ProductDetailActivity, the same
 * as in the sibling detail fragments.
 */
package com.britevik.llj.fragment.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.adapter.GoodsAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_recommend)
public class RecommendFragment extends DetailBaseFragment {
    @ViewById
    GridView gv_goods;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    /**
     * Null until first visibility, when it is bound to the list returned by getRecs().
     */
    GoodsAdapter goodsAdapter = null;

    @Override
    public void onFirstUserVisible() {
        // The pull gesture only calls closeDetails() on the hosting activity and finishes immediately.
        Global.initRefreshProductDetailNoBottom(getContext(), refresh_layout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) getActivity();
                productDetailActivity.closeDetails();
                refresh_layout.finishRefreshing();
            }
        });
        goodsAdapter = new GoodsAdapter(getContext(), getRecs(), R.layout.item_gridview_goods);
        gv_goods.setAdapter(goodsAdapter);

        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position indexes getRecs() directly, so getRecs() must return the list the
            // adapter shows, in the same order.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product's ID opens a new detail screen for that product.
                ProductDetailActivity_.intent(getContext()).ID(getRecs().get(position).getID()).start();

            }
        });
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
