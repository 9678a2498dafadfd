/*
 * Lists checkout content entries, one row per model, writing only each entry's name into the row's
 * tv_name text view; every other model field is left out of the row.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.JieSuanContentModel;

import java.util.List;

public class JieSuanContentAdapter extends CommonAdapter<JieSuanContentModel> {



    public JieSuanContentAdapter(Context context, List<JieSuanContentModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, JieSuanContentModel contentModel) {
        holder.setText(R.id.tv_name,contentModel.getName());
    }
}
