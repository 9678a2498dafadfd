/*
 * Shows products in a two-column grid: each row's picture is made as tall as half of the screen
 * width minus 10 dp, then filled with the main image, and the name and price are set, the price
 * prefixed with a currency sign.
 */
package com.britevik.llj.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.DeviceUtil;

import java.util.List;

public class GoodsAdapter extends CommonAdapter<ProductModel> {

    boolean first=true;

    public GoodsAdapter(Context context, List<ProductModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, ProductModel productModel) {
        first=true;
        ImageView tmpImage= holder.getView(R.id.iv_goods);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)tmpImage.getLayoutParams();
        // Needs an Activity context, since the context is cast to read the screen size; with a
        // screen 1080 px wide and 10 dp equal to 30 px, the height is (1080 - 30) / 2 = 525 px.
        int screen_width= DeviceUtil.getScreenSize((Activity) context)[0];
        int width=(screen_width-DeviceUtil.dip2px(context,10))/2;
        linearParams.height=width;
        tmpImage.setLayoutParams(linearParams);
        first=false;

        holder.setImageUrl(R.id.iv_goods,productModel.getMainPic());
        holder.setText(R.id.tv_title,productModel.getName());
        holder.setText(R.id.tv_price,"¥ "+productModel.getSalePrice());
    }
}
