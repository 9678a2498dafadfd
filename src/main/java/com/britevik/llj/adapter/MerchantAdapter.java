/*
 * Shows one nearby merchant per row: cover image, name, address, formatted distance, star bar and
 * numeric score.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.NearbyModel;
import com.britevik.llj.utils.StarBar;

import java.util.List;

public class MerchantAdapter extends CommonAdapter<NearbyModel> {


    public MerchantAdapter(Context context, List<NearbyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, NearbyModel nearbyModel) {

        holder.setImageUrl(R.id.iv_cover,nearbyModel.getBusinessPic());
        holder.setText(R.id.tv_name,nearbyModel.getName());
        holder.setText(R.id.tv_location,nearbyModel.getAddress());
        // The distance is multiplied by 1000 before formatting, so 1.5 is passed to fmtDistance as
        // 1500.0.
        holder.setText(R.id.tv_discount, Global.fmtDistance(nearbyModel.getDistance()*1000.00));
        StarBar starbar= holder.getView(R.id.starbar);
        // The score goes through its string form to become a float for the star bar, and the same
        // string is shown in tv_score, so 4.5 appears as "4.5".
        starbar.setStarMark(Float.parseFloat(String.valueOf(nearbyModel.getScore())));
        holder.setText(R.id.tv_score, String.valueOf(nearbyModel.getScore()));

    }
}
