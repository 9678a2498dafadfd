/*
 * Shows the user's news messages in a list and opens a detail screen for a tapped item. initView
 * wires refresh and load-more, binds the adapter to myNewsModels and requests the messages.
 * getData fetches them with Message_getMessage, which takes no page arguments. Leaving by the
 * toolbar button or the system back key posts a UserEvent.changeNewsStatus before finishing, so
 * subscribers elsewhere can react to the screen closing.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.MyNewsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.model.MyNewsModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的消息界面
 */
@EActivity(R.layout.activity_my_news)
public class MyNewsActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    ListView lv_message;
    @ViewById
    View blankLayout;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Adapter's backing list; item clicks index into it by position, so it must stay in the same
     * order as the adapter's rows.
     */
    List<MyNewsModel> myNewsModels = new ArrayList<>();

    MyNewsAdapter myNewsAdapter = null;

    @AfterViews
    void initView() {
        tv_title.setText("我的消息");
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getData();
            }
        });
        myNewsAdapter = new MyNewsAdapter(this, myNewsModels, R.layout.my_news_item);
        lv_message.setAdapter(myNewsAdapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives only the tapped message's type.
                MyNewsDetailsActivity_.intent(MyNewsActivity.this).type(myNewsModels.get(position).getType()).start();
            }
        });
        getData();
    }

    public void getData() {
        APIManager.getInstance().Message_getMessage(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Each reply holds every message, so it replaces the rows; a failure keeps them.
                myNewsModels.clear();
                myNewsModels.addAll(list);
                myNewsAdapter.notifyDataSetChanged();
                // Both finish calls run on success and on failure alike, so the refresh header and
                // footer always stop.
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
        // The event, carrying status code 100, is posted before finish.
        EventBus.getDefault().post(new UserEvent.changeNewsStatus(100));
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the toolbar button, so the event is posted
        // either way.
        btn_left();
    }
}
