/*
 * Renders saved products from ProductModel: name, price, picture, description and a checkbox whose
 * state comes from isChoosed(). The check callback is bound to the iv_xuanze box and click to the
 * whole rl row, both again on every convert.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ProductModel;

import java.util.List;

/**
 * 收藏商品适配器
 */

public class CollectGoodsAdapter extends CommonAdapter<ProductModel> {

    private CheckInterface checkInterface;
    ViewHolder.ViewHolderInterface.common_click click, check;


    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * The constructor takes check before click.
     */
    public CollectGoodsAdapter(Context context, List<ProductModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click check, ViewHolder.ViewHolderInterface.common_click click) {
        super(context, datas, layoutId);
        this.check = check;
        this.click = click;
    }

    @Override
    public void convert(ViewHolder holder, ProductModel productModel) {
        holder.setText(R.id.tv_name, productModel.getCommodityName());
        // The price becomes text by string concatenation, with no currency sign or fmtMoney
        // formatting.
        holder.setText(R.id.tv_money, productModel.getCommoditySalePrice() + "");
        holder.setImageUrl(R.id.iv_tupian, productModel.getCommodityPic());
        holder.setText(R.id.tv_title, productModel.getCommodityDes());
        holder.setCheckBoxState(R.id.iv_xuanze, productModel.isChoosed());
        holder.clickButton(R.id.iv_xuanze, check);
        holder.clickButton(R.id.rl, click);
    }

    /**
     * The callback type takes a group position and a checked flag and is set through
     * setCheckInterface.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean checked);
    }
}
