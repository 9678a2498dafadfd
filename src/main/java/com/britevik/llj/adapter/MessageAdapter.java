/*
 * Binds system messages into list rows: CommonAdapter inflates or reuses a row from layoutId and
 * calls convert for each shown position, which fills three text views of that layout by id.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MessageModel;

import java.util.List;

/**
 * One row per system message: title, content and time.
 */
public class MessageAdapter extends CommonAdapter<MessageModel> {

    public MessageAdapter(Context context, List<MessageModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MessageModel messageModel) {
        holder.setText(R.id.tv_title, messageModel.getTitle());
        holder.setText(R.id.tv_content, messageModel.getContent());
        holder.setText(R.id.tv_time, messageModel.getAddTime());
    }
}
