/*
 * Shows one row per product property, with the property's values as tags in a TagFlowLayout. A
 * caller-supplied list of selected indexes, one per row, preselects a tag. Any tag tap is
 * forwarded, with both the tag index and the row index, to a listener set through
 * setClickListener.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.ProductDetailModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class StandardAdapter extends CommonAdapter<ProductDetailModel.CommodityPropertyModel> {
    /**
     * Holds the selected value index for each property row, where -1 means none. When the list is
     * non-empty, it needs an entry for every row position that gets bound.
     */
    List<Integer> selects;

    public StandardAdapter(Context context, List<ProductDetailModel.CommodityPropertyModel> datas, int layoutId, List<Integer> selects) {
        super(context, datas, layoutId);
        this.selects = selects;
    }

    @Override
    public void convert(ViewHolder holder, final ProductDetailModel.CommodityPropertyModel propertyModel) {
        final int parentPosition = holder.getmPosition();
        holder.setText(R.id.tv_title, propertyModel.getPropertyName());
        TagFlowLayout mFlowLayout = holder.getView(R.id.tfl_flowlayout);
        TagAdapter tagAdapter = new TagAdapter<ProductDetailModel.CommodityPropertyModel.CommodityPropertyValueModel>(propertyModel.getValue()) {
            @Override
            public View getView(FlowLayout parent, int position, ProductDetailModel.CommodityPropertyModel.CommodityPropertyValueModel o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_standard, null);
                tv.setText(o.getVal());

                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        // A null or empty selects list skips preselection. With selects [2, -1], row 0 marks its
        // third tag and row 1 marks none.
        if (!(selects == null || selects.size() == 0 || selects.get(parentPosition) == -1)) {
            tagAdapter.setSelectedList(new int[]{selects.get(parentPosition)});
        }

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returns true to report the tap as handled. clickListener must be set before any
                // tag is tapped, since it is called here without a check.
                clickListener.click(context, position, parentPosition, (TextView) view);
                return true;
            }
        });
    }

    StandardAdapterInterface clickListener;


    public StandardAdapterInterface getClickListener() {
        return clickListener;
    }

    public void setClickListener(StandardAdapterInterface clickListener) {
        this.clickListener = clickListener;
    }

    public interface StandardAdapterInterface {
        void click(Context context, int position, int parentPosition, TextView view);
    }
}
