/*
 * Shows a paged list of credit records and the credit score in the shared credit-points layout.
 * init sets up pull-to-refresh and load-more, builds the adapter over creditpointModels and starts
 * the first getData. Each response clears the list for page 1 or appends for later pages, then
 * ends the refresh animations, calls taskResult to close the loading dialog and updates the blank
 * view.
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
public class CreditpointsActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    TextView tv_title, tv_jifen;
    @ViewById
    ImageButton btn_left;
    @ViewById
    View blankLayout;

    @ViewById
    ListView lv_jifen;
    CreditpointsAdapter creditpointsAdapter = null;
    /**
     * Mutated in place as pages arrive, because the adapter holds this same list instance.
     */
    List<CreditpointModel> creditpointModels = new ArrayList<>();

    /**
     * Page requested by getData; page 1 makes a successful response replace the list instead of
     * extending it.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Incremented per request and reset by taskResult once the dialog is hidden.
     */
    int taskcount = 0;

    public void loadView() {

    }

    @AfterViews
    void init() {
        tv_title.setText("我的授信");
        showDialogLoading();
        // onLoadMore bumps pageIndex first, so from page 2 the next call asks for page 3;
        // onRefresh sets it back to 1.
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

        // Must exist before getData runs, since Success notifies it.
        creditpointsAdapter = new CreditpointsAdapter(this, creditpointModels, R.layout.balance_item);
        lv_jifen.setAdapter(creditpointsAdapter);

        getData();
    }

    @Click
    public void btn_left() {
        finish();
    }

    /**
     * Closes the dialog only when the count is 1, then zeroes it so the next request starts from 0
     * again.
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
            // Re-requests the current pageIndex.
            getData();
        }
    };

    void getData() {
        taskcount++;

        APIManager.getInstance().LogCredit_List(this, pageIndex, pageSize, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                if (pageIndex == 1) {
                    creditpointModels.clear();
                }
                try {
                    // The score is shown as the double's string form, e.g. 12.5 gives "12.5"; a
                    // JSONException here also skips parsing rows.
                    tv_jifen.setText("" + response.getDouble("Score"));

                    List<CreditpointModel> creditpointjiluModels = JSON.parseArray(response.getString("rows"), CreditpointModel.class);
                    creditpointModels.addAll(creditpointjiluModels);
                    creditpointsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                BlankViewDisplay.setBlank(creditpointModels.size(), CreditpointsActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                // Neither the list nor pageIndex is touched here; only the loading state and blank
                // view are updated.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                // false tells the blank view that the request failed, together with how many rows
                // are still listed.
                BlankViewDisplay.setBlank(creditpointModels.size(), CreditpointsActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }
}
