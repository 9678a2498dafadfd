/*
 * Runs a live product search as the user types and shows the results in a grid. Each text change
 * trims the input into name; empty text clears the grid, and any other text calls class_content
 * with the first three filters at 0, the inherited pageIndex and a page size of 1000. Tapping a
 * cell opens ProductDetailActivity_ with that product's ID. A failed request leaves the grid as it
 * was.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    
    @ViewById
    LoginEditText et_search;
    @ViewById
    GridView gv_search;
    
    /**
     * Latest trimmed search text; reply callbacks compare against it to spot replies that are out
     * of date.
     */
    String name = "";
    /**
     * Shared with goodsAdapter, so it is changed in place and the adapter is notified rather than
     * the list being replaced.
     */
    List<ProductModel> products = new ArrayList<>();
    GoodsAdapter goodsAdapter = null;
    
    @AfterViews
    void init() {
        goodsAdapter = new GoodsAdapter(this, products, R.layout.item_gridview_goods);
        gv_search.setAdapter(goodsAdapter);
        gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductDetailActivity_.intent(SearchActivity.this).ID(products.get(position).getID()).start();
            }
        });
        
    }
    
    void loadSearchData() {
        // Fetches one page of up to 1000 results. Each success replaces the whole list, unless the
        // text has changed since it was asked for.
        final String key = name;
        APIManager.getInstance().class_content(this, 0, 0, 0, name, pageIndex, 1000, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Example: the user types "ap" and then "app"; if the reply for "ap" comes in
                // after that, key "ap" differs from name "app" and the reply is dropped. It is
                // also dropped after the text is cleared, since name is then empty.
                if (!key.equals(name)) {
                    return;
                }
                products.clear();
                products.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void Failure(Context context, JSONObject response) {
            
            }
            
        });
    }
    
    @AfterTextChange(R.id.et_search)
    void afterAction() {
        name = et_search.getText().toString().trim();
        // Clearing here without a request keeps an empty query from returning the full product
        // list.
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
