/*
 * Shows a paged, pull-to-refresh list of merchants near the coordinates X and Y for businessid,
 * fetched through APIManager.nearby_merchant_list. initView sets up the refresh layout and the
 * adapter before the first load, because the load callbacks notify merchantAdapter and stop
 * refresh_layout. Each load raises taskcount, and each answer lowers it through taskResult, so the
 * loading dialog from initView closes once every request has been answered. Tapping a row opens
 * the merchant detail screen with that merchant's ID and the same coordinates. The blank view's
 * retry button starts the list over from page 1.
 */
package com.britevik.llj.activity.nearby;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.MerchantAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.NearbyModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.othermerchant)
public class OtherMerchantActivity extends BaseActivity {

    @Extra
    double X;
    @Extra
    double Y;
    @Extra
    int businessid;

    /**
     * Both filters go into the list request as 0, and nothing in this class changes them.
     */
    int classid = 0;
    int countyid = 0;

    @ViewById
    ListView lv_merchant;
    /**
     * merchantAdapter holds this same list, and the callbacks change it in place before notifying
     * the adapter, so it must not be replaced by a new instance.
     */
    List<NearbyModel> merchants = new ArrayList<>();
    MerchantAdapter merchantAdapter = null;

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TwinklingRefreshLayout refresh_layout;

    @ViewById
    View blankLayout;

    int taskcount = 0;
    @AfterViews
    void initView() {

        btn_left.setVisibility(View.VISIBLE);
        tv_title.setText("其他门店");
        tv_title.setTextColor(getResources().getColor(R.color.black));

        showDialogLoading();
        setupRefresh();
        setupList();

        loadMerchantData();
    }
    @Click
    void btn_left(){finish();}

    void setupList(){
        merchantAdapter = new MerchantAdapter(OtherMerchantActivity.this,merchants,R.layout.item_listview_nearby);
        lv_merchant.setAdapter(merchantAdapter);
        lv_merchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes merchants directly, which lines up with the rows because
                // the adapter shows this same list.
                MerchantDetailActivity_.intent(OtherMerchantActivity.this).ID(merchants.get(position).getID()).X(X).Y(Y).startForResult(1000);
            }
        });
    }
    void setupRefresh(){
        initRefresh(refresh_layout, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // While fewer than 10 merchants are loaded, a pull-up reloads page 1 instead of
                // moving on. For example, with 7 shown, page 1 is fetched again and replaces them;
                // with 10 or more, pageIndex goes from 1 to 2 and the new page is appended.
                if (merchants.size() <
                        10) {
                    pageIndex = 1;
                    loadMerchantData();
                } else {
                    pageIndex++;
                    loadMerchantData();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                loadMerchantData();
            }
        });
    }

    /**
     * Each answer takes one from the count; the dialog is hidden once every request started has
     * been answered.
     */
    void taskResult(){
        taskcount--;
        if(taskcount == 0){
            hideProgressDialog();
        }
    }
    void loadMerchantData(){
        // The count goes up before the request is sent, so the decrement in whichever callback
        // answers keeps it balanced.
        taskcount++;
        APIManager.getInstance().nearby_merchant_list(OtherMerchantActivity.this, String.valueOf(X), String.valueOf(Y), pageIndex, pageSize, classid, countyid, "", businessid, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pager) {
                taskResult();
                Log.e("list",list.size()+","+pageIndex);
                // Page 1 replaces the list, so a refresh or retry does not duplicate entries;
                // later pages are appended.
                if(pageIndex == 1)
                    merchants.clear();
                merchants.addAll(list);

                merchantAdapter.notifyDataSetChanged();
                // Both indicators are stopped because the same load serves pull-down, pull-up and
                // retry.
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
                // Passes the current item count, a success flag of true and the retry listener to
                // BlankViewDisplay for blankLayout; Failure passes false with the same listener.
                BlankViewDisplay.setBlank(merchants.size(), OtherMerchantActivity.this, true, blankLayout,onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                taskResult();
                // A page that did not come is asked for again by the next load more.
                if (pageIndex > 1)
                    pageIndex--;
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
                BlankViewDisplay.setBlank(merchants.size(), OtherMerchantActivity.this, false, blankLayout,onClickRetry);
            }
        });

    }

    /**
     * Retry resets to page 1, so a successful answer clears whatever was listed before.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pageIndex = 1;
            loadMerchantData();
        }

    };
}
