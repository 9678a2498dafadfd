/*
 * Binds each ClassModel to a row through CommonAdapter, showing its name in tv_class and passing
 * its ICON value to the holder's setImageUrl for iv_class.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ClassModel;

import java.util.List;

/**
 * 分类适配器
 */

public class ClassAdapter extends CommonAdapter<ClassModel> {


    public ClassAdapter(Context context, List<ClassModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ClassModel classModel) {
        holder.setText(R.id.tv_class, classModel.getName());
        holder.setImageUrl(R.id.iv_class, classModel.getICON());
    }
}
