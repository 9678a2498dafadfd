/*
 * Fills a two-text row with a repayment item's name and detail. Both texts take the item's own
 * color resource, or repayment_text when the item gives none.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.RepaymentDetailModel;

import java.util.List;

public class RepaymentDetailAdapter extends CommonAdapter<RepaymentDetailModel> {

    public RepaymentDetailAdapter(Context context, List<RepaymentDetailModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RepaymentDetailModel model) {
        holder.setText(R.id.tv_name,model.getName());
        holder.setText(R.id.tv_detail,model.getDetail());

        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_detail = holder.getView(R.id.tv_detail);

        // A color value of 0 counts as no color set, and any other value is used as a color
        // resource id for both texts. Both branches set a color, so every bind leaves an explicit
        // color on the two views.
        if(model.getColor() != 0){
            tv_name.setTextColor(context.getResources().getColor(model.getColor()));
            tv_detail.setTextColor(context.getResources().getColor(model.getColor()));
        }else{
            tv_name.setTextColor(context.getResources().getColor(R.color.repayment_text));
            tv_detail.setTextColor(context.getResources().getColor(R.color.repayment_text));
        }
    }
}
