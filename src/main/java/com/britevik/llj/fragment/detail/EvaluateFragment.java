/*
 * Shows a product's comments, loaded once, together with the score as stars and text. The first
 * time the fragment becomes visible, it sets up the list and requests comments for the product ID
 * from DetailBaseFragment. If the reported total is larger than 4, a "more" link appears and opens
 * ProductCommentListActivity_ for the same ID. BlankViewDisplay receives the item count and a
 * success flag after each reply.
 */
package com.britevik.llj.fragment.detail;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductCommentListActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity;
import com.britevik.llj.adapter.CommentEvaluationAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.utils.StarBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_evaluate)
public class EvaluateFragment extends DetailBaseFragment {

    @ViewById
    ListView lv_evaluate;
    @ViewById
    StarBar starbar;
    @ViewById
    TextView tv_score;
    @ViewById
    TextView tv_more;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    @ViewById
    View blankLayout;

    /**
     * Only ever appended to. Comments load once, on first visibility, so the list is not
     * duplicated.
     */
    List<CommentModel.CommentDataModel> mDatas = new ArrayList<>();
    CommentEvaluationAdapter commentEvaluationAdapter = null;
    @Override
    public void onFirstUserVisible() {
        // A pull here does not reload comments. It asks the hosting ProductDetailActivity to
        // closeDetails() and ends the refresh at once. The cast requires that activity as host.
        Global.initRefreshProductDetailNoBottom(getContext(), refresh_layout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) getActivity();
                productDetailActivity.closeDetails();
                refresh_layout.finishRefreshing();
            }
        });
        // Built on first visibility rather than at field initialisation, and kept on mDatas so
        // later addAll calls show after a notify.
        commentEvaluationAdapter = new CommentEvaluationAdapter(getContext(), mDatas,R.layout.activity_see_evaluation_item_new);
        lv_evaluate.setAdapter(commentEvaluationAdapter);
        loadCommentData();
    }
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    void loadCommentData() {
        // pageIndex and getID() come from DetailBaseFragment. The 4 passed here matches the
        // threshold that decides whether tv_more is shown.
        APIManager.getInstance().detail_comment(getContext(), pageIndex,4,getID(),0,new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                CommentModel commentModel = (CommentModel) model;
                if(commentModel!=null){
                // The score is turned into a float through its string form. A score of 4 becomes
                // 4.0f and shows as "4.0分", and 4.5 shows as "4.5分".
                starbar.setStarMark(Float.parseFloat(String.valueOf(commentModel.getScore())));
                tv_score.setText(Float.parseFloat(String.valueOf(commentModel.getScore())) + "分");
                mDatas.addAll(commentModel.getRows());
                }
                // Notified even when the model is null, in which case the list stays unchanged.
                commentEvaluationAdapter.notifyDataSetChanged();
                // Shown only when there are more comments than this request asked for. A total of
                // 5 shows the link, and a total of 4 hides it.
                if (commentModel != null && commentModel.getTotal() > 4) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }
                // Passes the number of loaded comments and true for success.
                BlankViewDisplay.setBlank(mDatas.size(), EvaluateFragment.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure, the current count is passed with false. The list and score keep
                // whatever they already show.
                BlankViewDisplay.setBlank(mDatas.size(), EvaluateFragment.this, false, blankLayout, onClickRetry);
            }
        });
    }

    @Click
    void tv_more() {
        ProductCommentListActivity_.intent(getContext()).ID(getID()).start();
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
