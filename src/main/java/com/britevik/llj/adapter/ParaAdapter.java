/*
 * Lists a product's parameters one row each, pairing the parameter name with its value, with no
 * formatting, branching or click handling.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ProductDetailModel;

import java.util.List;

public class ParaAdapter extends CommonAdapter<ProductDetailModel.CommodityParameterModel> {


    public ParaAdapter(Context context, List<ProductDetailModel.CommodityParameterModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProductDetailModel.CommodityParameterModel commodityParameterModel) {
        // Both strings are handed to the holder exactly as the model returns them.
        holder.setText(R.id.tv_name,commodityParameterModel.getParameterName());
        holder.setText(R.id.tv_content,commodityParameterModel.getVal());
    }



}
