/*
 * Renders one row per order: header text, a nested list of the order's line items, and action
 * buttons chosen by numeric codes carried in the order. The caller supplies one callback per
 * button kind plus one item callback, and the adapter only wires them to views. Taps in the nested
 * item list are forwarded with both the item position and this order's row position, so the caller
 * can tell which order's item was tapped.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.View;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyOrderModel;

import java.util.List;

public class MyOrderAdapter extends CommonAdapter<MyOrderModel> {
    /**
     * Kept so each row's nested item adapter can be built with the same context.
     */
    protected Context context;

    ViewHolder.ViewHolderInterface.common_click cancl;
    ViewHolder.ViewHolderInterface.common_click ok;
    ViewHolder.ViewHolderInterface.common_click shouhuo;
    ViewHolder.ViewHolderInterface.common_click wuliu;
    ViewHolder.ViewHolderInterface.common_click tuikuan;
    ViewHolder.ViewHolderInterface.common_click pingjiadingdan;
    ViewHolder.ViewHolderInterface.common_click chakanpingjia;
    /**
     * Receives taps on a line item inside an order; unlike the button callbacks, it also takes the
     * outer row position.
     */
    ViewHolder.ViewHolderInterface.common_itemClick details_order;

    public MyOrderAdapter(Context context, List<MyOrderModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click cancl, ViewHolder.ViewHolderInterface.common_click ok, ViewHolder.ViewHolderInterface.common_click shouhuo,ViewHolder.ViewHolderInterface.common_click  wuliu,ViewHolder.ViewHolderInterface.common_click tuikuan,ViewHolder.ViewHolderInterface.common_click pingjiadingdan,ViewHolder.ViewHolderInterface.common_click chakanpingjia, ViewHolder.ViewHolderInterface.common_itemClick details_order) {
        super(context, datas, layoutId);
        this.context = context;

        this.cancl = cancl;
        this.ok = ok;
        this.shouhuo = shouhuo;
        this.wuliu = wuliu;
        this.tuikuan=tuikuan;
        this.pingjiadingdan=pingjiadingdan;
        this.chakanpingjia=chakanpingjia;
        this.details_order = details_order;
    }

    @Override
    public void convert(ViewHolder holder, final MyOrderModel myOrderModel) {
        // Captured as final so the anonymous listener below can report which order row holds the
        // tapped item.
        final int parent = holder.getmPosition();
        holder.setText(R.id.tv_item_allorder_orderid, myOrderModel.getSupplierName() + ":" + myOrderModel.getNO());
        holder.setText(R.id.tv_item_allorder_state, myOrderModel.getStatusName());
        holder.setText(R.id.tv_goods_num, "共" + myOrderModel.getCommodityNum() + "件商品");
        // The paid amount is shown by plain string concatenation, while the freight fee goes
        // through Global.fmtMoney.
        holder.setText(R.id.tv_money, myOrderModel.getPaymentAmount() + "");
        holder.setText(R.id.tv_yunfei, "(含运费¥" + Global.fmtMoney(myOrderModel.getDispatcherFee()) + ")");

        //订单详情
        MyOrderDetailAdapter myadapter = new MyOrderDetailAdapter(context, myOrderModel.getOrderDetail(), R.layout.item_allorder_content, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View vv) {
                MyOrderAdapter.this.details_order.itemClick(context, position, parent,vv);
                // Refreshes the outer list after the caller's item callback has run.
                notifyDataSetChanged();

            }
        });
        holder.setListView(R.id.lv_order, myadapter);

        // Every button is hidden first, so that only the codes present in this order's array end
        // up visible, whatever state the row's views held from an earlier bind.
        holder.setHide(R.id.btn_cancl);
        holder.setHide(R.id.btn_ok);
        holder.setHide(R.id.btn_shouhuo);
        holder.setHide(R.id.btn_wuliu);
        holder.setHide(R.id.btn_return);
        holder.setHide(R.id.btn_pingjiadingdan);
        holder.setHide(R.id.btn_chakanpingjia);


        // Codes map as 0 cancel, 1 pay, 2 confirm receipt, 3 logistics, 4 refund, 5
        // btn_pingjiadingdan and 6 btn_chakanpingjia; other values are ignored, and a repeated
        // code just shows the same button again. For example, {1, 0} shows only the cancel and pay
        // buttons.
        for (int i = 0; i < myOrderModel.getButton().length; i++) {
            if (myOrderModel.getButton()[i] == 0) {

                holder.setShow(R.id.btn_cancl);

            }
            if (myOrderModel.getButton()[i] == 1) {

                holder.setShow(R.id.btn_ok);

            }
            if (myOrderModel.getButton()[i] == 2) {

                holder.setShow(R.id.btn_shouhuo);

            }
            if (myOrderModel.getButton()[i] == 3) {

                holder.setShow(R.id.btn_wuliu);

            }
            if (myOrderModel.getButton()[i] == 4) {

                holder.setShow(R.id.btn_return);

            }
            if (myOrderModel.getButton()[i] == 5){
                holder.setShow(R.id.btn_pingjiadingdan);

            }
            if (myOrderModel.getButton()[i] == 6){
                holder.setShow(R.id.btn_chakanpingjia);

            }

        }

//取消订单
        holder.clickButton(R.id.btn_cancl, cancl);
//        确认支付
        holder.clickButton(R.id.btn_ok, ok);
//        确认收货
        holder.clickButton(R.id.btn_shouhuo, shouhuo);
//        查看物流
        holder.clickButton(R.id.btn_wuliu, wuliu);
//        申请退款
        holder.clickButton(R.id.btn_return, tuikuan);

        // Like the five buttons above, these two are wired to their callbacks whether or not the
        // code loop made them visible.
        holder.clickButton(R.id.btn_pingjiadingdan, pingjiadingdan);
        holder.clickButton(R.id.btn_chakanpingjia, chakanpingjia);


    }


}
