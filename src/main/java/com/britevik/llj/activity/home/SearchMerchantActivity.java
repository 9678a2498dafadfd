/*
 * Runs a live search for nearby merchants as the user types, and shows the matches in a list with
 * a blank view for no results or errors. Each text change trims the input into name and, if it is
 * not empty, calls nearby_merchant_list with the caller's coordinates, the inherited pageIndex and
 * pageSize, and the text. Replies for text that has since changed are ignored. Tapping a row opens
 * MerchantDetailActivity_ with the merchant ID and the caller's coordinates.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.LoginEditText;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.adapter.MerchantAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.NearbyModel;
import com.britevik.llj.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_search_merchant)
public class SearchMerchantActivity extends BaseActivity {
    
    @ViewById
    LoginEditText et_search;
    @ViewById
    ListView lv_search;
    
    String name = "";
    List<NearbyModel> merchants = new ArrayList<>();
    MerchantAdapter merchantAdapter = null;
    
    /**
     * Kept as strings, both for the search request and for opening a merchant; either one may be
     * empty.
     */
    @Extra
    String latitude;
    @Extra
    String longitude;
    
    @ViewById
    View blankLayout;
    
    
    @AfterViews
    void init() {
        merchantAdapter = new MerchantAdapter(this, merchants, R.layout.item_listview_nearby);
        lv_search.setAdapter(merchantAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty coordinate is sent as 0, and longitude goes to X and latitude to Y.
                MerchantDetailActivity_.intent(SearchMerchantActivity.this).ID(merchants.get(position).getID()).X(TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude)).Y(TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude)).start();
            }
        });
        
    }
    
    /**
     * Given to BlankViewDisplay so the blank view can re-run the search with whatever name holds
     * when it is tapped.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            
            loadSearchData();
        }
    };
    
    void loadSearchData() {
        // Captured so that the callbacks can compare the text this request was made for with the
        // current name.
        final String key = name;
        APIManager.getInstance().nearby_merchant_list(this, longitude, latitude, pageIndex, pageSize, 0, 0, name, 0, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // A reply for text that has changed since it was asked for is dropped, here and in
                // Failure.
                if (!key.equals(name)) {
                    return;
                }
                merchants.clear();
                merchants.addAll(list);
                merchantAdapter.notifyDataSetChanged();
                // The true flag marks a successful load, so the blank view reflects an empty
                // result set rather than an error.
                BlankViewDisplay.setBlank(merchants.size(), SearchMerchantActivity.this, true, blankLayout, onClickRetry);
            }
            
            @Override
            public void Failure(Context context, JSONObject response) {
                if (!key.equals(name)) {
                    return;
                }
                // The list is not cleared on failure, so earlier results stay visible and the
                // blank view gets their count.
                BlankViewDisplay.setBlank(merchants.size(), SearchMerchantActivity.this, false, blankLayout, onClickRetry);
            }
        });
        
    }
    
    @AfterTextChange(R.id.et_search)
    void afterAction() {
        name = et_search.getText().toString().trim();
        // Empty text clears the rows without a request; the blank view is not updated on this
        // path.
        if (name.isEmpty()) {
            merchants.clear();
            merchantAdapter.notifyDataSetChanged();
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
