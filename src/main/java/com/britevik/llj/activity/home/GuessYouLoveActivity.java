/*
 * Shows a paged, pull-to-refresh grid of recommended products and opens a product's detail page
 * when it is tapped. Refresh sets the inherited pageIndex to 1 and load-more increments it. Both
 * of these, the first load and the blank-view retry all go through loadContentData. Its reply
 * replaces the list on page 1 and appends on later pages; either way both refresh indicators are
 * stopped and the blank view is updated from the list size. classid, supplierid and ishot are only
 * stored and read through their accessors; the load request does not send them.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.GoodsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.ProductModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.fragment_guess)
public class GuessYouLoveActivity extends BaseActivity {
    @ViewById
    GridView gv_goods;
    @ViewById
    LinearLayout layout_tool;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    View blankLayout;
    /**
     * Shared with the adapter, so it is changed in place and then notified instead of being
     * replaced.
     */
    List<ProductModel> goods = new ArrayList<>();
    GoodsAdapter goodsAdapter = null;
    int classid;
    int supplierid;
    int ishot;

    @AfterViews
    void initViews(){
        layout_tool.setBackgroundColor(getResources().getColor(R.color.common_light_color));
        tv_title.setText("猜你喜欢");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        btn_left.setImageResource(R.mipmap.back);
        setupGoods();

    }
    void setupGoods(){
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                loadContentData();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                loadContentData();
            }
        });
        // Built before the first load so the Success callback always has an adapter to notify.
        goodsAdapter = new GoodsAdapter(this,goods,R.layout.item_gridview_goods);
        gv_goods.setAdapter(goodsAdapter);
        loadContentData();
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes straight into goods, which the adapter also
                // displays.
                ProductDetailActivity_.intent(GuessYouLoveActivity.this).ID(goods.get(position).getID()).start();
            }
        });
    }

    void loadContentData(){
        Log.e("11","aaaaaaaaaaaa");
        // The loading dialog shows on every load, refreshes and load-more included, and each
        // callback hides it.
        showDialogLoading();
        APIManager.getInstance().class_guess_you_love(GuessYouLoveActivity.this, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list(){

            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                hideProgressDialog();
                // Page 1 means a fresh load or refresh, so old items are dropped rather than
                // duplicated.
                if (pageIndex == 1) {
                    goods.clear();
                }
                goods.addAll(list);
                goodsAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                // The blank view is decided from the total item count, not the page just received,
                // so an empty later page keeps the grid visible.
                BlankViewDisplay.setBlank(goods.size(), GuessYouLoveActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed load-more goes back to the page before, so the next one asks for the
                // same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                BlankViewDisplay.setBlank(goods.size(), GuessYouLoveActivity.this, false, blankLayout, onClickRetry);
                hideProgressDialog();
            }
        });
    }

    /**
     * Retry restarts from the first page, which clears the list when the reply arrives.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageIndex = 1;
            loadContentData();
        }
    };
    @Click
    void btn_left(){
        finish();
    }

    /**
     * These accessors are not read by the loading code here, so changing them does not alter what
     * is fetched.
     */
    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(int supplierid) {
        this.supplierid = supplierid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }
}
