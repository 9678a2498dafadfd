/*
 * Shows a paged product grid filtered by class, hot flag and supplier, building it the first time
 * the page becomes visible. setupGoods wires pull-to-refresh and load-more to loadContentData,
 * binds the adapter to the shared goods list and opens a product's detail page on tap.
 * loadContentData asks for page pageIndex: on success page 1 replaces the list and later pages
 * append, while a failure steps back one page. Both outcomes stop the two refresh indicators and
 * report the list size to BlankViewDisplay.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.adapter.GoodsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.ProductModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 商品列表页
 */
@EFragment(R.layout.fragment_goods)
public class GoodsFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    @ViewById
    GridView gv_goods;

    @Override
    public void onFirstUserVisible() {
        // The grid is built only on the first visible call, because the other visibility callbacks
        // are empty, so coming back to the page does not reload it.
        setupGoods();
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

    // Kept in the saved state, since a page the system rebuilds gets no setter calls.
    @InstanceState
    int classid;//根据分类请求
    @InstanceState
    int ishot;
    @InstanceState
    int supplierid;//传值为根据某个商户

    List<ProductModel> goods = new ArrayList<>();
    GoodsAdapter goodsAdapter = null;

    void setupGoods() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarting at page 1 makes Success clear goods before adding, so a refresh
                // replaces the list instead of appending to it.
                pageIndex = 1;
                loadContentData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After page 2 has loaded this asks for page 3, and if that fails Failure drops
                // pageIndex back to 2.
                pageIndex++;
                loadContentData();

            }
        });
        // The adapter is given the same goods list that Success fills, so changing goods and
        // calling notifyDataSetChanged updates the grid.
        goodsAdapter = new GoodsAdapter(getContext(), goods, R.layout.item_gridview_goods);
        gv_goods.setAdapter(goodsAdapter);
        // The first load starts only after the adapter is set, because Success calls
        // notifyDataSetChanged on goodsAdapter.
        loadContentData();
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goods directly, since the adapter shows that same list in the
                // same order.
                ProductDetailActivity_.intent(getContext()).ID(goods.get(position).getID()).start();
            }
        });

    }

    @ViewById
    View blankLayout;
    /**
     * Retry from the blank view starts again from page 1, so whatever partial list exists is
     * replaced.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageIndex = 1;
            loadContentData();
        }
    };

    void loadContentData() {
        Log.e("11", "aaaaaaaaaaaa");
        // supplierid, ishot and classid are read on each call, so a setter takes effect on the
        // next refresh or load more.
        APIManager.getInstance().class_content(getContext(), supplierid, ishot, classid, "", pageIndex, pageSize,
                new APIManager.APIManagerInterface.common_list() {
                    @Override
                    public void Success(Context context, List list, PageInfo pageInfo) {
                        if (pageIndex == 1) {
                            goods.clear();
                        }
                        goods.addAll(list);
                        goodsAdapter.notifyDataSetChanged();
                        // Both indicators are stopped whichever gesture started the load, so
                        // neither is left spinning.
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                        // The list size is passed with true here and false in Failure, so
                        // BlankViewDisplay knows whether the load worked.
                        BlankViewDisplay.setBlank(goods.size(), GoodsFragment.this, true, blankLayout, onClickRetry);
                    }

                    @Override
                    public void Failure(Context context, JSONObject errorObj) {
                        // A failed load-more goes back to the page before, so the next one asks
                        // for the same page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                        BlankViewDisplay.setBlank(goods.size(), GoodsFragment.this, false, blankLayout, onClickRetry);

                    }
                });
    }


    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(int supplierid) {
        this.supplierid = supplierid;
    }
}
