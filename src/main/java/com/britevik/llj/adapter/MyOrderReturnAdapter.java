/*
 * Renders one row per return request with its number, status, returned item count and refund
 * amount, plus a nested list of the returned items. Item taps in that nested list are forwarded to
 * the caller's item callback together with this row's position. This mirrors the order list,
 * except that the outer list is not refreshed afterwards.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.View;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ReturnDetailsModel;

import java.util.List;

public class MyOrderReturnAdapter extends CommonAdapter<ReturnDetailsModel> {
    protected Context context;

    ViewHolder.ViewHolderInterface.common_itemClick details_order;

    public MyOrderReturnAdapter(Context context, List<ReturnDetailsModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_itemClick details_order) {
        super(context, datas, layoutId);
        this.context = context;
        this.details_order = details_order;
    }

    @Override
    public void convert(ViewHolder holder, final  ReturnDetailsModel returnDetailsModel) {
        // Final copy of this row's position, read later by the nested listener to tell which
        // return request holds the tapped item.
        final int parent = holder.getmPosition();

        holder.setText(R.id.tv_order_no, "订单编号:" + returnDetailsModel.getNO());
        holder.setText(R.id.tv_order_status, returnDetailsModel.getStatusName());
        holder.setText(R.id.tv_shangpin_num, "退"+Global.fmtMoney(returnDetailsModel.getReturnNum())+"件商品合计:");
        // The refund amount is concatenated as is, while the returned count above goes through
        // Global.fmtMoney.
        holder.setText(R.id.tv_order_money, returnDetailsModel.getReturnAmount() + "");

        //订单详情
        MyOrderReturnDetailAdapter myadapter = new MyOrderReturnDetailAdapter(context, returnDetailsModel.getOrderReturnDetail(), R.layout.item_allorder_content, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View vv) {
                MyOrderReturnAdapter.this.details_order.itemClick(context, position, parent,vv);

            }
        });
        holder.setListView(R.id.lv_order, myadapter);

    }


}
