/*
 * Lists FAQ entries, one row per model, by writing each entry's title into the row's tv_name text
 * view; no other field of the model is shown.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.FAQModel;

import java.util.List;

public class FaqAdapter extends CommonAdapter<FAQModel>{

    public FaqAdapter(Context context, List<FAQModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, FAQModel faqModel) {
        holder.setText(R.id.tv_name,faqModel.getTitle());
    }
}
