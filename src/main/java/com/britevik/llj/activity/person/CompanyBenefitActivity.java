/*
 * Shows a paged list of benefit records and a total score, reusing the credit-points layout with
 * its headings relabelled. init wires pull-to-refresh and load-more to getData, which fetches the
 * page held in pageIndex. On success the list is replaced when pageIndex is 1 and appended to
 * otherwise. Both outcomes end the refresh animations, call taskResult to close the loading dialog
 * and update the blank view with the item count.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CreditpointsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.CreditpointModel;
import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_creditpoints)
public class CompanyBenefitActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    TextView tv_title,tv_name,tv_title_name,tv_jifen;
    @ViewById
    ImageButton btn_left;
    @ViewById
    View blankLayout;

    @ViewById
    ListView lv_jifen;
    CreditpointsAdapter creditpointsAdapter = null;
    /**
     * Handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<CreditpointModel> creditpointModels = new ArrayList<>();

    /**
     * One-based page number; when it is 1, the next successful response clears the list before
     * adding rows.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Counts requests started by getData; taskResult reads it to decide whether the loading dialog
     * can close.
     */
    int taskcount = 0;

    public void loadView() {

    }

    @AfterViews
    void init() {
        tv_title.setText("公司福利");
        tv_name.setText("公司福利(元)");
        tv_title_name.setText("福利明细");
        showDialogLoading();
        // Load-more advances pageIndex before fetching (1 becomes 2, asking for rows 11 to 20 at
        // pageSize 10); refresh resets it to 1 so the response replaces the list.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getData();
            }
        });

        // The adapter is set before the first getData because Success calls notifyDataSetChanged
        // on it.
        creditpointsAdapter = new CreditpointsAdapter(this, creditpointModels, R.layout.balance_item);
        lv_jifen.setAdapter(creditpointsAdapter);

        getData();
    }

    @Click
    public void btn_left() {
        finish();
    }

    /**
     * A count of exactly 1 hides the dialog and resets the count to 0; any other count leaves both
     * unchanged.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }

    }

    /**
     * 点击重试监听
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retries whatever page pageIndex currently holds.
            getData();
        }
    };

    void getData() {
        taskcount++;

        APIManager.getInstance().LogWelfare_List(this,pageIndex, pageSize, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                if (pageIndex == 1) {
                    creditpointModels.clear();
                }
                try {
                    // A missing Score or rows throws JSONException and skips the rest of the
                    // parse, but the refresh and dialog teardown below still run.
                    tv_jifen.setText( ""+response.getDouble("Score") );

                    List<CreditpointModel> creditpointjiluModels = JSON.parseArray(response.getString("rows"), CreditpointModel.class);
                    creditpointModels.addAll(creditpointjiluModels);
                    creditpointsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                // true marks a successful request, and the count tells the blank view whether any
                // rows are shown.
                BlankViewDisplay.setBlank(creditpointModels.size(), CompanyBenefitActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) pageIndex--;
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                BlankViewDisplay.setBlank(creditpointModels.size(), CompanyBenefitActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }
}
