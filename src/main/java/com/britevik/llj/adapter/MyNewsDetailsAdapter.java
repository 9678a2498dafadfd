/*
 * Fills one row per message with its title, content body and send time; unlike the type-based
 * message list, it does not branch on the message type and shows the title in the tv_type slot.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyNewsModel;

import java.util.List;

public class MyNewsDetailsAdapter extends CommonAdapter<MyNewsModel> {

    public MyNewsDetailsAdapter(Context context, List<MyNewsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final MyNewsModel myNewsModel) {
        holder.setText(R.id.tv_type,myNewsModel.getTitle());
        holder.setText(R.id.tv_content,myNewsModel.getContent());
        holder.setText(R.id.tv_time,myNewsModel.getSendTime());

    }
}
