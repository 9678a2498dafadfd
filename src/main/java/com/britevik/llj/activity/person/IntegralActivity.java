/*
 * Shows the user's points: a total score and a paged list of point records loaded from the server
 * into a list view. init registers the activity on EventBus, wires pull-to-refresh and load-more,
 * binds the adapter to the shared record list and fetches the first page. getData is the single
 * fetch path, used by init, both refresh gestures, the retry listener and IntegralEvent. Its
 * callbacks fill the shared list, stop the refresh animation and update the blank view. taskcount
 * counts started fetches so that taskResult can close the loading dialog opened in init.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CreditpointsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.IntegralEvent;
import com.britevik.llj.model.CreditpointModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分
 */
@EActivity(R.layout.activity_integral)
public class IntegralActivity extends BaseActivity {

    @ViewById
    Button btn_qiandao;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_jifen,tv_title;
    @ViewById
    ListView lv_jifen;
    @ViewById
    View blankLayout;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Number of getData calls not yet settled by taskResult; each request adds 1, and it drops
     * back to 0 when the dialog is hidden.
     */
    int taskcount = 0;

    CreditpointsAdapter creditpointsAdapter = null;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    List<CreditpointModel> creditpointModels = new ArrayList<>();

    /**
     * Retry handed to the blank view; it refetches whatever page pageIndex currently points at.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    @AfterViews
    void init() {
        // Unregistering first and then registering only if not registered leaves one subscription,
        // even if init runs more than once.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("我的积分");
        showDialogLoading();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more moves to the next page; getData appends it because pageIndex is no
                // longer 1.
                pageIndex++;
                getData();

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh resets to page 1, which makes the success callback clear the
                // list before adding.
                pageIndex = 1;
                getData();
            }
        });
        creditpointsAdapter = new CreditpointsAdapter(this, creditpointModels, R.layout.balance_item);
        lv_jifen.setAdapter(creditpointsAdapter);
        getData();
    }

    public void loadView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matching unregister, so EventBus stops delivering IntegralEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntegralEvent messageEvent) {
        // Only status 1 reloads, from page 1; any other status is ignored.
        if (messageEvent.getStatus() == 1) {
            pageIndex = 1;
            getData();
        }
    }

    @Click
    public void btn_left() {
        finish();
    }

    @Click
    void btn_qiandao() {
        SignInActivity_.intent(this).start();
    }

    void taskResult() {
        // Closes the dialog only when exactly one fetch is counted. For example, the single fetch
        // from init leaves the count at 1 when it returns, so the dialog is hidden and the count
        // goes back to 0.
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    void getData() {
        taskcount++;
        APIManager.getInstance().LogIntegral_List(this, pageIndex, pageSize, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject jsonObject, int result) {
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    creditpointModels.clear();
                }
                // A missing Score or rows key throws JSONException, which skips the rest of this
                // block; the steps after the catch still run.
                try {
                    // Concatenating the double prints it in Java double form, so a score of 12
                    // shows as 12.0.
                    tv_jifen.setText(jsonObject.getDouble("Score")+"");
                    // rows is read as a JSON array string and parsed with fastjson into
                    // CreditpointModel objects.
                    List<CreditpointModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("rows"), CreditpointModel.class);
                    creditpointModels.addAll(list);
                    creditpointsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both finish calls run on success and on failure, so the header and footer
                // animations stop whichever gesture started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();

                // The blank view gets the current row count, a success flag and the retry
                // listener.
                BlankViewDisplay.setBlank(creditpointModels.size(), IntegralActivity.this, true, blankLayout, onClickRetry);

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                // Failure leaves rows from earlier pages in place and passes false as the success
                // flag.
                BlankViewDisplay.setBlank(creditpointModels.size(), IntegralActivity.this, false, blankLayout, onClickRetry);

            }
        });
    }

}
