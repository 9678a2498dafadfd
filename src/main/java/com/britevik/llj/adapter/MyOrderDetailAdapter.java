/*
 * Binds one line item of an order: its name, member price, description, image, and a quantity
 * label that adds the returned count when there is one. Taps on the item's rl view go to the
 * callback handed in by the enclosing order row.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyOrderModel;

import java.util.List;

public class MyOrderDetailAdapter extends CommonAdapter<MyOrderModel.MyOrderDetail> {


    ViewHolder.ViewHolderInterface.common_click details;

    public MyOrderDetailAdapter(Context context, List<MyOrderModel.MyOrderDetail> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click details) {
        super(context, datas, layoutId);
        this.details = details;

    }

    @Override
    public void convert(ViewHolder holder, final MyOrderModel.MyOrderDetail myOrderModel) {
        holder.setText(R.id.tv_name, myOrderModel.getCommodityName());
        holder.setText(R.id.tv_money, "¥" + Global.fmtMoney(myOrderModel.getMemberPrice()));
        holder.setText(R.id.tv_content, myOrderModel.getCommodityDes());
        // With num 3 and no returns, the label is "x" followed by the formatted 3; with 1
        // returned, it also gains the suffix "(退" plus the formatted 1 plus ")".
        if(myOrderModel.getReturnsNumber()==0d){
            holder.setText(R.id.tv_num, "x" + Global.fmtMoney(myOrderModel.getNum()));
        }else{
            holder.setText(R.id.tv_num, "x" + Global.fmtMoney(myOrderModel.getNum())+"(退"+Global.fmtMoney(myOrderModel.getReturnsNumber())+")");

        }
        holder.setImageUrl(R.id.iv_tupian, myOrderModel.getCommodityPic());

        holder.clickButton(R.id.rl, details);


    }


}
