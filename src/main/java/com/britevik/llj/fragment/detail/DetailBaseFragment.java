package com.britevik.llj.fragment.detail;

import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.ProductDetailModel;
import com.britevik.llj.model.ProductModel;

import java.util.List;

/**
 * Base of the product detail tabs: holds the part of the product each tab shows, set by the
 * detail screen before the tab is added (HTML content, parameters, product ID, recommendations).
 */
public abstract class DetailBaseFragment extends BaseLazyFragment {
    private String content;
    private List<ProductDetailModel.CommodityParameterModel> parameters;
    private int ID;
    private List<ProductModel> recs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ProductDetailModel.CommodityParameterModel> getParameters() {
        return parameters;
    }

    public void setParameters(List<ProductDetailModel.CommodityParameterModel> parameters) {
        this.parameters = parameters;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public List<ProductModel> getRecs() {
        return recs;
    }

    public void setRecs(List<ProductModel> recs) {
        this.recs = recs;
    }
}
