/*
 * Runs a live product search as the user types, shown in a grid with a blank view for no results
 * or errors. Each text change trims the input into name; empty text clears the grid, and any other
 * text calls class_content with the first three filters at 0, the inherited pageIndex and a page
 * size of 1000. A success replaces the grid contents and a failure keeps them, and each one passes
 * the current count to BlankViewDisplay. Tapping a cell opens ProductDetailActivity_ with that
 * product's ID.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.LoginEditText;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.GoodsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Uses the same activity_search layout, so et_search and gv_search bind to the same view IDs;
 * blankLayout must also exist in that layout.
 */
@EActivity(R.layout.activity_search)
public class SearchProductActivity extends BaseActivity {
    
    @ViewById
    LoginEditText et_search;
    @ViewById
    GridView gv_search;
    
    String name = "";
    List<ProductModel> products = new ArrayList<>();
    GoodsAdapter goodsAdapter = null;
    
    @ViewById
    View blankLayout;
    
    @AfterViews
    void initView() {
        goodsAdapter = new GoodsAdapter(this, products, R.layout.item_gridview_goods);
        gv_search.setAdapter(goodsAdapter);
        gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductDetailActivity_.intent(SearchProductActivity.this).ID(products.get(position).getID()).start();
            }
        });
        
    }
    
    /**
     * Passed to BlankViewDisplay so the blank view can repeat the search for the current name.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            
            loadSearchData();
        }
    };
    
    void loadSearchData() {
        // The request uses whatever name holds now, so a retry searches the latest text and not
        // the text of the request that failed.
        APIManager.getInstance().class_content(this, 0, 0, 0, name, pageIndex, 1000, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Every successful reply replaces the grid with its rows, in whatever order the
                // replies come back.
                products.clear();
                products.addAll(list);
                goodsAdapter.notifyDataSetChanged();
                BlankViewDisplay.setBlank(products.size(), SearchProductActivity.this, true, blankLayout, onClickRetry);
            }
            
            @Override
            public void Failure(Context context, JSONObject response) {
                // false marks the load as failed; the products already shown are kept and their
                // count is passed along.
                BlankViewDisplay.setBlank(products.size(), SearchProductActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }
    
    @AfterTextChange(R.id.et_search)
    void afterAction() {
        name = et_search.getText().toString().trim();
        // Empty text clears the grid with no request and no blank-view update.
        if (name.isEmpty()) {
            products.clear();
            goodsAdapter.notifyDataSetChanged();
        } else {
            loadSearchData();
        }
        
    }
    
    @Click
    void tv_cancel() {
        DeviceUtil.hideSoftInput(et_search, this);
        finish();
    }
    
}
