/*
 * Lists reviews grouped by order. Each row shows the order number and fills its own ListView with
 * a SeeEvaluationAdapter over that order's reviews, using the activity_see_evaluation_item_new
 * layout.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.ListView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.EvaluationModel;

import java.util.List;

public class SeeEvaluationOuterAdapter extends CommonAdapter<EvaluationModel> {
    public SeeEvaluationOuterAdapter(Context context, List<EvaluationModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, EvaluationModel evaluationModel) {
        holder.setText(R.id.tv_no, evaluationModel.getOrderNO());
        // A fresh inner adapter is created on each bind, so the nested list always holds the
        // reviews of the order bound to this row.
        SeeEvaluationAdapter adapter=new SeeEvaluationAdapter(context,evaluationModel.getEvaluation(), R.layout.activity_see_evaluation_item_new);
        ListView listView = holder.getView(R.id.lv_list);
        listView.setAdapter(adapter);
    }


}
