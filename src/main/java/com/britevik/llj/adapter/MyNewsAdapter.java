/*
 * Binds each message in a news list to a row, choosing the sender label and icon from the message
 * type and filling in the title and send time.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyNewsModel;

import java.util.List;

public class MyNewsAdapter extends CommonAdapter<MyNewsModel> {

    public MyNewsAdapter(Context context, List<MyNewsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyNewsModel myNewsModel) {

        // Type 0 and type 1 each get their own label and icon; every other value, including
        // negatives, falls through to the order-message label and icon.
        if (myNewsModel.getType() == 0) {
            holder.setText(R.id.tv_news_name, "系统消息");
            holder.setImageResource(R.id.iv_tupian, R.mipmap.icon_news3);
        } else if (myNewsModel.getType() == 1) {
            holder.setText(R.id.tv_news_name, "通知消息");
            holder.setImageResource(R.id.iv_tupian, R.mipmap.icon_news2);
        } else {
            holder.setText(R.id.tv_news_name, "订单消息");
            holder.setImageResource(R.id.iv_tupian, R.mipmap.icon_news1);
        }
        holder.setText(R.id.tv_title, myNewsModel.getTitle());
        holder.setText(R.id.tv_news_time, myNewsModel.getSendTime());

    }
}
