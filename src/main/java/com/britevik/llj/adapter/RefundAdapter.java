/*
 * Binds each return status to a timeline row that shows the status name and description. The row
 * at position 0 gets the cricle1 icon with highlight colors, and every other row is dimmed with
 * cricle2. The list is reversed once at construction, so its order is flipped before any row is
 * bound.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ReturnDetailsStatusModel;

import java.util.Collections;
import java.util.List;

public class RefundAdapter extends CommonAdapter<ReturnDetailsStatusModel.Status> {

    public RefundAdapter(Context context, List<ReturnDetailsStatusModel.Status> datas, int layoutId) {
        super(context, datas, layoutId);
        // Reverses the passed list in place after super, so the caller's own list is flipped as
        // well; a list [A, B, C] becomes [C, B, A], and C is then the element at index 0.
        Collections.reverse(datas);
    }

    @Override
    public void convert(ViewHolder holder, ReturnDetailsStatusModel.Status status) {
        int position = holder.getmPosition();

        TextView shenhe = holder.getView(R.id.tv_shenhe);
        TextView content = holder.getView(R.id.tv_content);

        shenhe.setText(status.getStatusName());
        content.setText(status.getDes());

        if (position == 0) {
            holder.setImageResource(R.id.iv, R.mipmap.cricle1);
            shenhe.setTextColor(context.getResources().getColor(R.color.common_light_color));
            content.setTextColor(context.getResources().getColor(R.color.common_return));
        } else {
            holder.setImageResource(R.id.iv, R.mipmap.cricle2);
            shenhe.setTextColor(context.getResources().getColor(R.color.font_white_disable));
            content.setTextColor(context.getResources().getColor(R.color.font_white_disable));
        }
    }
}
