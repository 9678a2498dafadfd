/*
 * Renders one payment record per row with the store, amounts, discount and refund, plus up to two
 * action buttons labelled from numeric codes. Both buttons share the one click callback given by
 * the caller. Codes 1, 4 and 5 carry the same labels that the order list's button codes 1, 4 and 5
 * stand for.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.PayBillRecordModel;

import java.util.List;

public class PayBillRecordAdapter extends CommonAdapter<PayBillRecordModel> {

    ViewHolder.ViewHolderInterface.common_click block;

    public PayBillRecordAdapter(Context context, List<PayBillRecordModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click block) {
        super(context, datas, layoutId);
        this.block = block;
    }

    @Override
    public void convert(ViewHolder holder, final PayBillRecordModel payBillRecordModel) {
        holder.setText(R.id.tv_orderno, "订单编号："+payBillRecordModel.getNO());
        holder.setText(R.id.tv_status, payBillRecordModel.getStatusName());

        holder.setImageUrl(R.id.iv_tupian, payBillRecordModel.getStorePic());
        holder.setText(R.id.tv_name, payBillRecordModel.getStoreName());
        holder.setText(R.id.tv_subprice, "消费总额：¥" + Global.fmtMoney(payBillRecordModel.getConsumeAmount()));
        // A discount of 10 is shown as no discount; any other value is printed raw, so 8.5 gives
        // "折扣：8.5".
        holder.setText(R.id.tv_discount, payBillRecordModel.getDiscount() == 10f ? "折扣：无折扣" : "折扣："+payBillRecordModel.getDiscount());
        // A refund of exactly 0 leaves the line empty; unlike the totals, the refund and the
        // discount are not passed through Global.fmtMoney.
        holder.setText(R.id.tv_return, payBillRecordModel.getTrueRefundAmount()== 0f ? "" : "退款金额：￥"+payBillRecordModel.getTrueRefundAmount());
        holder.setText(R.id.tv_totalprice, "实付金额：¥" + Global.fmtMoney(payBillRecordModel.getPayAmount()));

        // The null check comes first, so size() is never called on a null list; both cases hide
        // the whole button row.
        if ( payBillRecordModel.getButton() == null|| payBillRecordModel.getButton().size() == 0) {
            holder.setHide(R.id.ll_btn);
            holder.setHide(R.id.btn_1);
            holder.setHide(R.id.btn_2);
        } else {
            holder.setShow(R.id.ll_btn);
            // A single code goes into btn_2 with btn_1 hidden, and two codes fill btn_1 and then
            // btn_2 in list order. Three or more codes match neither branch, so the buttons'
            // visibility and text stay as they were.
            if (payBillRecordModel.getButton().size() == 1) {
                holder.setHide(R.id.btn_1);
                holder.setShow(R.id.btn_2);
                holder.setText(R.id.btn_2, getButtonStr(payBillRecordModel.getButton().get(0)));
                holder.clickButton(R.id.btn_2, block);
            } else if (payBillRecordModel.getButton().size() == 2) {
                holder.setShow(R.id.btn_1);
                holder.setShow(R.id.btn_2);
                holder.setText(R.id.btn_1, getButtonStr(payBillRecordModel.getButton().get(0)));
                holder.setText(R.id.btn_2, getButtonStr(payBillRecordModel.getButton().get(1)));
                holder.clickButton(R.id.btn_1, block);
                holder.clickButton(R.id.btn_2, block);
            }
        }
    }

    /**
     * Maps a button code to its label; codes other than 1, 4 and 5 yield an empty string, so such
     * a button is shown with no text.
     */
    String getButtonStr(int val) {
        String bName = "";
        switch (val) {
            case 1: {
                bName = "确认支付";
                break;
            }
            case 4: {
                bName = "申请退款";
                break;
            }
            case 5: {
                bName = "评价订单";
                break;
            }
        }
        return bName;
    }
}
