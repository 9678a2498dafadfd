/*
 * Shows the user's messages as a list that can be pulled to refresh and scrolled to load more. The
 * first display and both gestures all go through getData, which asks APIManager for one page of
 * messages of the requested type. A first-page result replaces the shared myNewsModels list, a
 * later page is appended to it, and then the adapter redraws. Leaving the screen sets RESULT_OK
 * before finishing.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.MyNewsDetailsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.MyNewsModel;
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

@EActivity(R.layout.activity_my_news_details)
public class MyNewsDetailsActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    ListView lv_message;

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    View blankLayout;
    /**
     * Backs the adapter directly, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    List<MyNewsModel> myNewsModels = new ArrayList<>();
    MyNewsDetailsAdapter myNewsDetailsAdapter = null;
    /**
     * Message category, passed unchanged to the list request.
     */
    @Extra
    int type;
    @AfterViews
    void initView() {
        tv_title.setText("我的消息");
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex and pageSize are inherited from BaseActivity; load-more asks for the
                // next page, e.g. after page 2 it requests page 3.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1, so the success handler clears the old rows before
                // adding the new ones.
                pageIndex=1;
                getData();
            }
        });
        myNewsDetailsAdapter = new MyNewsDetailsAdapter(this, myNewsModels, R.layout.my_news_details_item);
        lv_message.setAdapter(myNewsDetailsAdapter);
        getData();
    }
    public void getData() {

        APIManager.getInstance().Message_List(MyNewsDetailsActivity.this, pageIndex,pageSize, type,new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list,PageInfo info) {
                // A refresh therefore leaves only page 1 on screen, while load-more keeps the
                // earlier rows.
                if (pageIndex==1) myNewsModels.clear();
                myNewsModels.addAll(list);
                myNewsDetailsAdapter.notifyDataSetChanged();
                // Both indicators are stopped on success and on failure, since the same handler
                // serves refresh, load-more and the initial load.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }


    @Click
    void btn_left() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the title bar button, so the caller receives
        // RESULT_OK either way.
        btn_left();
    }

}
