/*
 * Shows a paged list of comments for one merchant, chosen by ID and filtered by type, both taken
 * from the setters. On the first visible call it wires refresh and load-more to loadData, binds
 * the adapter to mDatas and loads the current page. loadData replaces the rows on page 1 and
 * appends them on later pages. It steps pageIndex back when a load fails. Both outcomes stop the
 * two indicators and pass the row count to BlankViewDisplay.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CommentEvaluationAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.CommentModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 店铺评论界面
 */
@EFragment(R.layout.fragment_product_comment_list)
public class MerchantCommentListFragment extends BaseLazyFragment {
    @ViewById
    ListView lv_comment;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    CommentEvaluationAdapter commentEvaluationAdapter = null;

    /**
     * Passed to merchant_comment with ID on every request, so a change applies from the next load.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    int ID;

    List<CommentModel.CommentDataModel> mDatas = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        // Refresh resets to page 1 and load more moves one page on, and loadData decides from
        // pageIndex whether to clear or append.
        initRefresh(refresh_layout, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                loadData();
            }
        });
        // The adapter shares mDatas, so Success only has to change the list and call
        // notifyDataSetChanged.
        commentEvaluationAdapter = new CommentEvaluationAdapter(getContext(), mDatas, R.layout.activity_see_evaluation_item_new);
        lv_comment.setAdapter(commentEvaluationAdapter);
        loadData();
    }

    @ViewById
    View blankLayout;
    /**
     * Retry from the blank view reloads from page 1, which clears mDatas before the new rows go
     * in.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageIndex = 1;
            loadData();
        }
    };

    void loadData() {
        APIManager.getInstance().merchant_comment(getContext(), pageIndex, pageSize, ID, type,
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        if (pageIndex == 1) {
                            mDatas.clear();
                        }
                        // The common_object callback delivers a plain Object, so it is cast to
                        // CommentModel to read its rows.
                        CommentModel dataModel = (CommentModel) model;
                        // A null model adds nothing, yet the adapter, indicators and blank view
                        // are still updated, so on page 1 the list ends up empty.
                        if (dataModel != null)
                            mDatas.addAll(dataModel.getRows());
                        commentEvaluationAdapter.notifyDataSetChanged();
                        refresh_layout.finishRefreshing();
                        refresh_layout.finishLoadmore();
                        // Passing true with the row count here, and false in Failure, tells
                        // BlankViewDisplay which way the load went.
                        BlankViewDisplay.setBlank(mDatas.size(), MerchantCommentListFragment.this, true, blankLayout, onClickRetry);
                    }

                    @Override
                    public void Failure(Context context, JSONObject errorObj) {
                        // A page that did not come is asked for again by the next load more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refresh_layout.finishRefreshing();
                        refresh_layout.finishLoadmore();
                        BlankViewDisplay.setBlank(mDatas.size(), MerchantCommentListFragment.this, false, blankLayout, onClickRetry);

                    }
                });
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
}
