/*
 * Binds one returned item with its name, formatted price, description, image and returned
 * quantity. Taps on rl go to the callback supplied by the enclosing return row, which adds that
 * row's position before passing them on.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ReturnDetailsModel;

import java.util.List;

public class MyOrderReturnDetailAdapter extends CommonAdapter<ReturnDetailsModel.ReturnOrderModel> {


    ViewHolder.ViewHolderInterface.common_click details;

    public MyOrderReturnDetailAdapter(Context context, List<ReturnDetailsModel.ReturnOrderModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click details) {
        super(context, datas, layoutId);
        this.details = details;

    }

    @Override
    public void convert(ViewHolder holder, final ReturnDetailsModel.ReturnOrderModel returnOrderModel) {
        holder.setText(R.id.tv_name, returnOrderModel.getCommodityName());
        holder.setText(R.id.tv_money, "¥" + Global.fmtMoney(returnOrderModel.getPrice()));
        holder.setText(R.id.tv_content, returnOrderModel.getCommodityDes());
        // Only the returned count is shown; for example, num 2 gives "(退" plus the formatted 2
        // plus ")", with no leading "x" total as in the order item list.
        holder.setText(R.id.tv_num, "(退" + Global.fmtMoney(returnOrderModel.getNum()) + ")");
        holder.setImageUrl(R.id.iv_tupian, returnOrderModel.getCommodityPic());
        holder.clickButton(R.id.rl, details);


    }


}
