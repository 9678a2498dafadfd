/*
 * Binds each detail entry to a timeline row that shows its status description and time. The row at
 * position 0 gets the cricle1 icon with both texts in common_light_color. All other rows get
 * cricle2 with both texts in font_white_disable. Unlike the refund timeline, the list is used in
 * the order it is given.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.WuLiuModel;

import java.util.List;

public class WuLiuAdapter extends CommonAdapter<WuLiuModel.Details> {

    public WuLiuAdapter(Context context, List<WuLiuModel.Details> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, WuLiuModel.Details detail) {

        int position = holder.getmPosition();

        TextView shenhe = holder.getView(R.id.tv_shenhe);
        TextView content = holder.getView(R.id.tv_content);

        content.setText(detail.getAddTime());
        shenhe.setText(detail.getStatusDes());

        // The icon and colors are set in both branches, so every bind leaves an explicit style on
        // the row whatever was drawn there before.
        if (position == 0) {
            holder.setImageResource(R.id.iv, R.mipmap.cricle1);
            shenhe.setTextColor(context.getResources().getColor(R.color.common_light_color));
            content.setTextColor(context.getResources().getColor(R.color.common_light_color));
        } else {
            holder.setImageResource(R.id.iv, R.mipmap.cricle2);
            shenhe.setTextColor(context.getResources().getColor(R.color.font_white_disable));
            content.setTextColor(context.getResources().getColor(R.color.font_white_disable));
        }

    }
}
