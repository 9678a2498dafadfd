/*
 * Shows a paged list of comments for the item given by ID, filtered by type. Loading waits until
 * the page first becomes visible. Pull-to-refresh reloads page 1, load more asks for the next
 * page, and the comment rows go into mDatas, which CommentEvaluationAdapter displays. After every
 * response the blank layout is updated from the row count, with onClickRetry as its retry action.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CommentAdapter;
import com.britevik.llj.adapter.CommentEvaluationAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.CommentModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_product_comment_list)
public class ProductCommentListFragment extends BaseLazyFragment {

    @ViewById
    View blankLayout;
    @ViewById
    ListView lv_comment;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    CommentAdapter commentAdapter = null;
    CommentEvaluationAdapter commentEvaluationAdapter = null;
    /**
     * Backing list of the evaluation adapter. Page 1 replaces its rows and later pages are
     * appended.
     */
    List<CommentModel.CommentDataModel> mDatas = new ArrayList<>();
    // Kept in the saved state, since a page the system rebuilds gets no setter calls.
    @InstanceState
    int type;
    @InstanceState
    int ID;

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

    @Override
    public void onFirstUserVisible() {
        // The refresh listener is set up first and the adapter next, so the first loadData call
        // has a view to fill.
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
        // Both ID and type must be set before this point, because loadData sends them with every
        // request.
        commentEvaluationAdapter=new CommentEvaluationAdapter(getContext(), mDatas, R.layout.activity_see_evaluation_item_new);
        lv_comment.setAdapter(commentEvaluationAdapter);
        loadData();
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry starts again from the first page.
            pageIndex=1;
            loadData();
        }
    } ;

    void loadData(){
        APIManager.getInstance().detail_comment(getContext(), pageIndex, pageSize,ID, type, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context mContext, Object mObject) {
                // Clearing on page 1 means a refresh replaces the list instead of appending to it.
                if (pageIndex==1)
                    mDatas.clear();
                CommentModel mData = (CommentModel) mObject;
                // A null model adds nothing, but the rows already shown remain.
                if (mData!=null)
                    mDatas.addAll(mData.getRows());
                commentEvaluationAdapter.notifyDataSetChanged();
                // Both finish calls are made because either gesture may have started this request.
                refresh_layout.finishRefreshing();
                refresh_layout.finishLoadmore();
                BlankViewDisplay.setBlank(mDatas.size(),ProductCommentListFragment.this,true,blankLayout,onClickRetry);
            }

            @Override
            public void Failure(Context mContext, JSONObject errorObject) {
                // Unlike Success, this passes false to setBlank. A failed load-more goes back to
                // the page before, so the next one asks for the same page again.
                if (pageIndex > 1)
                    pageIndex--;
                refresh_layout.finishRefreshing();
                refresh_layout.finishLoadmore();
                BlankViewDisplay.setBlank(mDatas.size(),ProductCommentListFragment.this,false,blankLayout,onClickRetry);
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
