/*
 * Renders a flat list of CartModel.SupplierCommodityModel rows through CommonAdapter, showing
 * name, description, yen price and quantity. It binds the single block_check callback to each
 * row's btn_choose on every convert.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CartModel;

import java.util.List;

/**
 * 清单适配器
 */

public class CartListAdapter extends CommonAdapter<CartModel.SupplierCommodityModel> {


    ViewHolder.ViewHolderInterface.common_click block_check;

    public CartListAdapter(Context context, List<CartModel.SupplierCommodityModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click block_check) {
        super(context, datas, layoutId);
        this.block_check = block_check;
    }

    @Override
    public void convert(ViewHolder holder, CartModel.SupplierCommodityModel supplierCommodityModel) {
        holder.setText(R.id.tv_name, supplierCommodityModel.getCommodityName());
        holder.setText(R.id.tv_desc, supplierCommodityModel.getCommodityDes());
        holder.setText(R.id.tv_price, "￥" + Global.fmtMoney(supplierCommodityModel.getSalePrice()));
        // The quantity is shown as a bare number, so 2 gives "2", with no "x" prefix.
        holder.setText(R.id.et_num, String.valueOf(supplierCommodityModel.getQuantity()));
        holder.clickButton(R.id.btn_choose, block_check);
    }
}
