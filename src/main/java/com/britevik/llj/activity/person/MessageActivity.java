/*
 * Lists the user's messages page by page, with pull-to-refresh and load-more. initView sets up the
 * toolbar, registers the refresh handlers and calls createView, which binds the adapter to mData
 * and starts the first load. loadData is the only fetch path, shared by the first load, both
 * refresh gestures and the blank view's retry. pageIndex decides whether a reply replaces or
 * extends mData.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.MessageAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.MessageModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/*
消息
*/
@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;
    @ViewById
    ListView listView;
    @ViewById
    TwinklingRefreshLayout refresh;
    @ViewById
    View blankLayout;

    /**
     * Retry from the blank view reloads the page that pageIndex currently names.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    MessageAdapter myadapter;
    /**
     * Adapter's backing list; it is changed in place, so notifyDataSetChanged picks up the
     * changes.
     */
    List<MessageModel> mData = new ArrayList<>();

    @AfterViews
    void initView() {
        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("我的消息");
        initRefresh(refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Next page, which loadData appends because pageIndex is then above 1.
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Back to page 1, so the reply replaces the list.
                pageIndex = 1;
                loadData();
            }
        });
        createView();
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }

    void createView() {
        // The adapter is set before loadData, so the first reply has a list to appear in.
        myadapter = new MessageAdapter(this, mData, R.layout.item_message);
        listView.setAdapter(myadapter);
        loadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
    }

    void loadData() {
        // Shows the loading indicator on every load, refresh gestures included; both callbacks
        // call hideProgressDialog.
        showBlackLoading();
        APIManager.getInstance().getMessage(this, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                hideProgressDialog();
                // For example, a refresh sets pageIndex to 1, so the old rows are cleared and the
                // first page is added; load-more to page 2 keeps the rows and adds the next ones.
                if (pageIndex == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                myadapter.notifyDataSetChanged();
                // The null check guards the refresh view before both animations are stopped.
                if (refresh != null) {
                    refresh.finishRefreshing();
                    refresh.finishLoadmore();
                }

                BlankViewDisplay.setBlank(mData.size(), MessageActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                if (refresh != null) {
                    refresh.finishRefreshing();
                    refresh.finishLoadmore();
                }
                // Failure keeps the rows already loaded and reports false to the blank view, along
                // with the retry listener.
                BlankViewDisplay.setBlank(mData.size(), MessageActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }
}
