/*
 * Shows a paged list of return records for one order status, with pull-to-refresh, load-more, and
 * a tap on an item that opens its detail screen. The page counters pageIndex and pageSize are
 * inherited, not declared here. Both refresh gestures only set pageIndex and call getReturnList,
 * whose callback either replaces or extends returnDetailsModels. The adapter reads that same list,
 * so the list is changed in place and then the adapter is notified. setOrderStatus must be called
 * before the views are bound, because init fires the first request right away.
 */
package com.britevik.llj.fragment.person;

import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseFragment;
import com.britevik.llj.R;
import com.britevik.llj.activity.person.SalesReturnDetailsActivity_;
import com.britevik.llj.adapter.MyOrderReturnAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.ReturnDetailsModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_cash_order)
public class MyReturnFragment extends BaseFragment {
    @ViewById
    ListView lv_coupons;
    @ViewById
    View blankLayout;
    MyOrderReturnAdapter myOrderReturnAdapter = null;
    private SoundPool sp;
    private int music;
    /**
     * Sent as the status filter on every list request; it stays at 0 unless setOrderStatus is
     * called first.
     */
    private int orderStatus;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * The adapter is given this same list object, so it is only ever cleared and appended to,
     * never reassigned.
     */
    List<ReturnDetailsModel> returnDetailsModels = new ArrayList<>();


    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @AfterViews
    void init() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more moves to the next page, for example from 1 to 2, and Success then
                // appends that page's rows.
                pageIndex++;
                getReturnList();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset to 1 so that Success clears the old rows before adding the fresh first
                // page.
                pageIndex = 1;
                getReturnList();
            }
        });

        myOrderReturnAdapter = new MyOrderReturnAdapter(getContext(), returnDetailsModels, R.layout.return_order_item, new ViewHolder.ViewHolderInterface.common_itemClick() {
            @Override
            public void itemClick(Context context, int position, int parentPosition, View v) {
                // The record is looked up by parentPosition, and its ID is passed to the detail
                // activity as orderId.
                SalesReturnDetailsActivity_.intent(getContext()).orderId(returnDetailsModels.get(parentPosition).getID()).start();
            }
        });
        lv_coupons.setAdapter(myOrderReturnAdapter);
        // Initial load, using whatever value pageIndex holds at this point.
        getReturnList();
    }

    void getReturnList(){
        APIManager.getInstance().Order_ReturnList(getContext(), pageIndex, pageSize, orderStatus, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Only page 1 replaces the list; later pages add to it. For example, page 1 with
                // 10 rows followed by page 2 with 10 rows leaves 20 rows.
                if (pageIndex == 1) {
                    returnDetailsModels.clear();
                }
                returnDetailsModels.addAll(list);
                myOrderReturnAdapter.notifyDataSetChanged();
                // Both indicators are closed because either a refresh or a load-more may have
                // started this request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                // The blank layout is chosen from the total row count after merging, with true
                // marking a successful load.
                BlankViewDisplay.setBlank(returnDetailsModels.size(), MyReturnFragment.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject obj) {
                // On failure the list keeps its current rows and only the indicators and blank
                // state are updated.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                BlankViewDisplay.setBlank(returnDetailsModels.size(), MyReturnFragment.this, false, blankLayout, onClickRetry);
            }
        });
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
