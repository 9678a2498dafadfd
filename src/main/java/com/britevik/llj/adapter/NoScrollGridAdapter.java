/*
 * Shows one image per URL in a grid, setting each image's height from the screen width so that
 * three columns fit across.
 */
package com.britevik.llj.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.utils.DeviceUtil;

import java.util.List;

public class NoScrollGridAdapter extends CommonAdapter<String> {
    boolean first = true;

    public NoScrollGridAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final String s) {
        first = true;
        ImageView tmpImage = holder.getView(R.id.iv_datu);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tmpImage.getLayoutParams();
        // Context is cast to Activity to read the screen size; with a 1080 px width, width is
        // (1080 - 10) / 3 = 356 and the image height becomes 338. The layout params are cast to
        // LinearLayout.LayoutParams, so iv_datu must sit inside a LinearLayout.
        int screen_width = DeviceUtil.getScreenSize((Activity) context)[0];
        int width = (screen_width - 10) / 3;
        linearParams.height = width - 18;
        tmpImage.setLayoutParams(linearParams);
        first = false;
        holder.setImageUrl(R.id.iv_datu, s);

    }
}
