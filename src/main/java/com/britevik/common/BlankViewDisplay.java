/*
 * Shows or hides a shared empty-state view for list pages, filling in its icon and message when
 * nothing was loaded. The icon and text depend on whether the load succeeded and on the concrete
 * class of the page passed in. Public callers use the listener overload, which first sets up the
 * retry button. It then hands off to the private overload, which handles visibility, icon and
 * text.
 */
package com.britevik.common;

import android.view.View;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.activity.home.CartActivity_;
import com.britevik.llj.activity.home.GuessYouLoveActivity_;
import com.britevik.llj.activity.home.SearchMerchantActivity_;
import com.britevik.llj.activity.home.SearchProductActivity_;
import com.britevik.llj.activity.person.AddressActivity_;
import com.britevik.llj.activity.person.CompanyBenefitActivity_;
import com.britevik.llj.activity.person.CreditpointsActivity_;
import com.britevik.llj.activity.person.IntegralActivity_;
import com.britevik.llj.activity.person.SeeEvaluationActivity_;
import com.britevik.llj.fragment.detail.EvaluateFragment_;
import com.britevik.llj.fragment.home.CartFragment_;
import com.britevik.llj.fragment.home.GoodsFragment_;
import com.britevik.llj.fragment.home.NearbyFragment_;
import com.britevik.llj.fragment.home.ProductCommentListFragment_;
import com.britevik.llj.fragment.person.CollectGoodsFragment_;
import com.britevik.llj.fragment.person.CollectMerchantsFragment_;
import com.britevik.llj.fragment.person.MyOrderListFragment_;
import com.britevik.llj.fragment.person.MyReturnFragment_;

public class BlankViewDisplay {
    /**
     * Passes an empty message, so the private overload picks the text from the page type or the
     * failure case.
     */
    public static void setBlank(int DataSize, Object page, boolean result, View blankView, View.OnClickListener onClickListener) {
        setBlank(DataSize, page, result, blankView, onClickListener, "");
    }

    /**
     * A null blankView makes the call a no-op. The retry button is hidden on success and shown
     * with the listener on failure, and this is set even when DataSize is nonzero and the view
     * itself ends up hidden.
     */
    public static void setBlank(int DataSize, Object page, boolean result, View blankView, View.OnClickListener onClickListener, String miaoshu) {
        if (blankView != null) {
            View btnRetry = blankView.findViewById(R.id.btnRetry);
            if (result) {
                btnRetry.setVisibility(View.GONE);
            } else {
                btnRetry.setVisibility(View.VISIBLE);
                btnRetry.setOnClickListener(onClickListener);
            }
            setBlank(DataSize, page, result, blankView, miaoshu);
        }
    }

    /**
     * Any nonzero DataSize, negative included, hides the view and returns before icon or text are
     * touched. With DataSize 0 and a caller-supplied message, that text is kept and only the icon
     * follows result.
     */
    private static void setBlank(int DataSize, Object page, boolean result, View blankView, String miaoshu) {
        if (DataSize != 0) {
            blankView.setVisibility(View.GONE);
            return;
        }
        blankView.setVisibility(View.VISIBLE);
        int iconId = R.mipmap.ic_exception_no_network;
        if (miaoshu.isEmpty()) {
            // Success with no data: the blank-task icon and a message chosen by instanceof checks
            // against the page classes in order. The first match wins, and one text is shared by
            // several pages.
            if (result) {
                iconId = R.mipmap.ic_exception_blank_task;
                if (page instanceof CollectGoodsFragment_) {
                    miaoshu = "您还没有收藏商品哦!";
                } else if (page instanceof CollectMerchantsFragment_) {
                    miaoshu = "您还没有收藏商家哦!";
                } else if (page instanceof MyOrderListFragment_) {
                    miaoshu = "您还没有此类订单哦!";
                } else if (page instanceof MyReturnFragment_) {
                    miaoshu = "您还没有此类退货详情哦!";
                } else if (page instanceof NearbyFragment_) {
                    miaoshu = "暂无符合的商家哦!";
                } else if ((page instanceof CartFragment_) || (page instanceof CartActivity_)) {
                    miaoshu = "购物车暂无商品哦!";
                } else if (page instanceof GoodsFragment_) {
                    miaoshu = "该分类暂无商品哦!";
                } else if (page instanceof SearchMerchantActivity_) {
                    miaoshu = "没有找到商家!";
                } else if (page instanceof SearchProductActivity_) {
                    miaoshu = "没有找到商品!";
                } else if ((page instanceof SeeEvaluationActivity_) || (page instanceof ProductCommentListFragment_)) {
                    miaoshu = "暂无评价哦!";
                } else if (page instanceof CreditpointsActivity_) {
                    miaoshu = "暂无授信详情哦!";
                } else if (page instanceof IntegralActivity_) {
                    miaoshu = "暂无积分详情哦!";
                } else if (page instanceof CompanyBenefitActivity_) {
                    miaoshu = "暂无公司福利详情哦!";
                } else if (page instanceof AddressActivity_) {
                    miaoshu = "暂无收货地址哦!";
                } else if (page instanceof EvaluateFragment_) {
                    miaoshu = "暂无评价哦!";
                } else if (page instanceof GuessYouLoveActivity_) {
                    miaoshu = "暂无商品哦!";
                } else {
                    // Unknown pages keep the no-network icon and an empty message
                    iconId = R.mipmap.ic_exception_no_network;
                }
            } else {
                // Any failure without caller text shows the network-error icon and the same
                // two-line network message, whatever the page.
                iconId = R.mipmap.ic_exception_no_network;
                miaoshu = "获取数据失败\n请检查下网络是否通畅";
            }
        } else if (result) {
            iconId = R.mipmap.ic_exception_blank_task;
        } else {
            iconId = R.mipmap.ic_exception_no_network;
        }
        blankView.findViewById(R.id.icon).setBackgroundResource(iconId);
        TextView textView = (TextView) blankView.findViewById(R.id.message);
        textView.setText(miaoshu);
        // Adds 3 pixels of extra spacing plus a 1.2 multiplier, which spaces out multi-line
        // messages such as the network failure text.
        textView.setLineSpacing(3.0f, 1.2f);
    }
}
