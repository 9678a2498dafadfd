/*
 * Draws one coupon per row: a coloured header with the amount, the minimum spend, the description
 * and the end date. A coupon that is used or expired is greyed out and stamped with a status
 * image; any other coupon takes the navigation colour and has no stamp.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CouponModel;

import java.util.List;

public class CouponAdapter extends CommonAdapter<CouponModel>{


    public CouponAdapter(Context context, List<CouponModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CouponModel couponModel) {
        View headView=holder.getView(R.id.top_view);
        TextView moneyTV=holder.getView(R.id.money_TV);
        TextView fhTV=holder.getView(R.id.fh_TV);
        // Used takes precedence over expired: a coupon with state 1 shows the used stamp even when
        // isOver is also 1.
        if (couponModel.getIsOver()==1||couponModel.getState()==1){
            headView.setBackgroundColor(Color.rgb(229,229,229));
            moneyTV.setTextColor(Color.rgb(154,154,154));
            fhTV.setTextColor(Color.rgb(154,154,154));
            holder.setShow(R.id.status_IV);
            if (couponModel.getState()==1){
                holder.setImageResource(R.id.status_IV,R.mipmap.used);
            }else  holder.setImageResource(R.id.status_IV,R.mipmap.out_datetime);
        }else {
            headView.setBackgroundColor(context.getResources().getColor(R.color.common_nav_bg));
            moneyTV.setTextColor(context.getResources().getColor(R.color.common_nav_bg));
            fhTV.setTextColor(context.getResources().getColor(R.color.common_nav_bg));
            // Hidden explicitly so a reused row that showed a stamp does not keep it.
            holder.setHide(R.id.status_IV);
        }
        holder.setText(R.id.money_TV,couponModel.getMoney()+"");
        holder.setText(R.id.limit_TV,"满"+couponModel.getFullmoney()+"元可用");
        holder.setText(R.id.detail_TV,couponModel.getDes());
        holder.setText(R.id.time_TV,"有效期至："+couponModel.getEndTime());
    }
}
