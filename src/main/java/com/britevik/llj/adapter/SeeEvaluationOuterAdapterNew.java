/*
 * Groups reviews by order like the grid-based outer adapter, but each nested list uses
 * SeeEvaluationAdapterNew with the activity_see_evaluation_item layout and nine-photo pictures.
 * Picture taps in any nested row reach the single delegate given to this adapter.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.EvaluationModel;

import java.util.List;

public class SeeEvaluationOuterAdapterNew extends CommonAdapter<EvaluationModel> {
    private BGANinePhotoLayout.Delegate delegate;
    public SeeEvaluationOuterAdapterNew(Context context, List<EvaluationModel> datas, int layoutId,BGANinePhotoLayout.Delegate delegate) {
        super(context, datas, layoutId);
        this.delegate=delegate;
    }

    @Override
    public void convert(ViewHolder holder, EvaluationModel evaluationModel) {
        holder.setText(R.id.tv_no, evaluationModel.getOrderNO());
        // The anonymous delegate passes all five arguments unchanged to the outer delegate. The
        // caller's handler therefore sees the nine-photo layout, the tapped view, the index, the
        // picture string and the full list.
        SeeEvaluationAdapterNew adapter=new SeeEvaluationAdapterNew(context,evaluationModel.getEvaluation(), R.layout.activity_see_evaluation_item,new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                delegate.onClickNinePhotoItem(ninePhotoLayout, view, position, model, models);
            }
        });
        ListView listView = holder.getView(R.id.lv_list);
        listView.setAdapter(adapter);
    }


}
