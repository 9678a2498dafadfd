/*
 * Shows one credit-point change per row: its type, a signed amount and the operation time, with
 * the separate time view hidden.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CreditpointModel;

import java.util.List;

public class CreditpointsAdapter extends CommonAdapter<CreditpointModel>{

    public CreditpointsAdapter(Context context, List<CreditpointModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CreditpointModel creditpointModel) {

        holder.setText(R.id.tv_tixian,creditpointModel.getChangeType());
        TextView moneyTV= holder.getView(R.id.tv_money);
        // A positive isPlus marks a gain, shown as "+" and the amount in the light colour; zero or
        // below puts "-" before getChange() instead.
        if (creditpointModel.getIsPlus()>0){
            moneyTV.setTextColor(context.getResources().getColor(R.color.common_light_color));
            holder.setText(R.id.tv_money,"+"+creditpointModel.getChange());
        }else {
            holder.setText(R.id.tv_money,"-"+creditpointModel.getChange());
        }
        holder.setText(R.id.tv_yue,creditpointModel.getOperatorTime());
        holder.setHide(R.id.tv_time);

    }
}
