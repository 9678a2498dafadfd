/*
 * Shows the items of an order for a return screen: name, price, description, remaining quantity
 * and picture. Plus, minus and select callbacks passed to the constructor are wired to each row,
 * but all three controls are hidden right afterwards. Each bind also resets the item's copied
 * quantity and selection flag.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyOrderModel;

import java.util.List;

public class ReturnOrderDetailAdapter extends CommonAdapter<MyOrderModel.MyOrderDetail> {

    /**
     * Callbacks for the minus and plus buttons, each attached together with the tv_num id; xuanze
     * is attached to the select icon.
     */
    ViewHolder.ViewHolderInterface.common_click_with add;
    ViewHolder.ViewHolderInterface.common_click_with reduce;

    ViewHolder.ViewHolderInterface.common_click xuanze;

    public ReturnOrderDetailAdapter(Context context, List<MyOrderModel.MyOrderDetail> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click_with
            add, ViewHolder.ViewHolderInterface.common_click_with
                                            reduce, ViewHolder.ViewHolderInterface.common_click xuanze) {
        super(context, datas, layoutId);
        this.add = add;
        this.reduce = reduce;
        this.xuanze = xuanze;
    }

    @Override
    public void convert(ViewHolder holder, MyOrderModel.MyOrderDetail myOrderModel) {

        // Runs on every bind, so num_copy is reset to num and the choice flag is cleared each time
        // the row is shown.
        myOrderModel.setNum_copy(myOrderModel.getNum());
        myOrderModel.setChoose(false);

        holder.setText(R.id.tv_name, myOrderModel.getCommodityName());
        holder.setText(R.id.tv_money, "¥" + Global.fmtMoney(myOrderModel.getMemberPrice()));
        holder.setText(R.id.tv_content, myOrderModel.getCommodityDes());
        // Both counts are cast to int before subtracting, which drops any fraction; num 5 with
        // returnsNumber 2 shows "3".
        holder.setText(R.id.tv_num, "" + ((int)myOrderModel.getNum() - (int)myOrderModel.getReturnsNumber()));
        holder.setImageUrl(R.id.iv_tupian, myOrderModel.getCommodityPic());

        holder.clickButtonWithView(R.id.btn_jian, R.id.tv_num, reduce);
        holder.clickButtonWithView(R.id.btn_jia, R.id.tv_num, add);
        holder.clickButton(R.id.iv_xuanze, xuanze);

        holder.setHide(R.id.iv_xuanze);
        holder.setHide(R.id.btn_jian);
        holder.setHide(R.id.btn_jia);
    }

}
