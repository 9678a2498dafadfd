/*
 * Lists merchant categories, one row per model: the category's icon is loaded into the row's
 * iv_cover image and its name is written into tv_name, nothing more.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ClassModel;

import java.util.List;

public class MerchantClassAdapter extends CommonAdapter<ClassModel> {


    public MerchantClassAdapter(Context context, List<ClassModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, ClassModel classModel) {
        holder.setImageUrl(R.id.iv_cover,classModel.getICON());
        holder.setText(R.id.tv_name,classModel.getName());
    }
}
