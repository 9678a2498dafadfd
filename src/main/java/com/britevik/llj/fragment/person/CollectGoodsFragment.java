/*
 * Shows the user's collected goods with paging, a check box on each row, a select-all box and
 * deletion of the checked rows. The ProductModel choosed flags, delete_id and the btn_choose box
 * form one shared selection state. checkGroup and btn_choose change the flags, and statistics
 * rebuilds delete_id from them. Setup is deferred to onFirstUserVisible, which builds the refresh
 * listener and the adapter and starts the first load. btn_delete sends delete_id to the server,
 * and a successful delete reloads from page 1.
 */
package com.britevik.llj.fragment.person;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.adapter.CollectGoodsAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.MyToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.activity_collect_goods)
public class CollectGoodsFragment extends BaseLazyFragment implements
        CollectGoodsAdapter.CheckInterface{

    @ViewById CheckBox btn_choose;
    @ViewById Button btn_delete;
    @ViewById View blankLayout;
    @ViewById ListView lv_goods;
    @ViewById TwinklingRefreshLayout layout_refresh;

    List<ProductModel> productModels = new ArrayList<>();
    /**
     * Stays null until onFirstUserVisible. getData's success callback uses it, so getData must not
     * run before that method.
     */
    CollectGoodsAdapter collectGoodsAdapter = null;
    /**
     * Row IDs from getID, not commodity IDs. They hold what is removed on delete.
     */
    List<Integer> delete_id = new ArrayList<>();


    @Override
    public void onFirstUserVisible() {

        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page index is raised before the request. getData's Failure lowers it again.
                pageIndex ++;
                getData();
                // Existing rows are unchecked right away, before the next page arrives. getData
                // also unchecks the select-all box and empties delete_id.
                for (int i = 0; i < productModels.size(); i++) {
                    productModels.get(i).setChoosed(false);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getData();
            }
        });

        // The first callback expects view to be the row's CheckBox and uses its new checked state.
        collectGoodsAdapter = new CollectGoodsAdapter(getContext(),productModels, R.layout.activity_collect_goods_item, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View view) {
                productModels.get(position).setChoosed(((CheckBox) view).isChecked());
                checkGroup(position, ((CheckBox) view).isChecked());
            }
        }, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View vv) {
                // The detail screen takes the commodity ID, while deletion uses the row's own ID.
                // Each row has both.
                ProductDetailActivity_.intent(getContext()).ID(productModels.get(position).getCommodityID()).start();
            }
        });
        lv_goods.setAdapter(collectGoodsAdapter);
        getData();
    }

    /**
     * Page 1 replaces the list and later pages append. The select-all box and delete_id are
     * cleared on every load because the new rows start unchosen.
     */
    public void getData() {
        btn_choose.setChecked(false);
        delete_id.clear();
        APIManager.getInstance().Commodity_getCommodityCollectionList(getContext(), pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                if (pageIndex==1)productModels.clear();
                productModels.addAll(list);
                collectGoodsAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                BlankViewDisplay.setBlank(productModels.size(), CollectGoodsFragment.this, true, blankLayout,onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) pageIndex--;
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                BlankViewDisplay.setBlank(productModels.size(), CollectGoodsFragment.this, false, blankLayout,onClickRetry);
            }
        });
    }

    /**
     * Retry from the blank view reloads the page in pageIndex, keeping the current rows unless it
     * is page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    /**
     * Sends every ID in delete_id as one JSON array, then reloads from page 1 and shows the server
     * message.
     */
    void deleteCollectGoods() {
        // The loader is hidden in both callbacks.
        showBlackLoading();
        JSONArray array = new JSONArray();
        for (int i = 0; i < delete_id.size(); i++) {
            array.put(delete_id.get(i));
        }
        APIManager.getInstance().Commodity_delCollection(getContext(), array, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // The reload starts before the message is read, so a response without
                    // "message" loses only the toast and not the refresh.
                    pageIndex = 1;
                    getData();
                    btn_choose.setChecked(false);
                    String message = response.getString("message");
                    MyToast.showToast(getContext(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // A failed delete keeps the current selection and delete_id, so the user can
                    // try again.
                    String message = response.getString("message");
                    MyToast.showToast(getContext(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Click void btn_delete() {
        // With nothing chosen, no request is sent and a toast asks for at least one item.
        if(delete_id.size() > 0) {
            deleteCollectGoods();
        } else {
            MyToast.showToast(getContext(),"请至少选择一件商品");
        }
    }

    /**
     * Runs after the click has already toggled the box. Checked marks every row and fills
     * delete_id through statistics. Unchecked clears every row and empties delete_id.
     */
    @Click void btn_choose() {
        if(productModels.size()==0)
            return;
        if (btn_choose.isChecked()) {
            for (int i = 0; i < productModels.size(); i++) {
                productModels.get(i).setChoosed(true);
            }
            collectGoodsAdapter.notifyDataSetChanged();
            statistics();
        } else {
            for (int i = 0; i < productModels.size(); i++) {
                productModels.get(i).setChoosed(false);
            }
            collectGoodsAdapter.notifyDataSetChanged();
            delete_id.clear();
        }
    }

    /**
     * Rebuilds the list rather than adding to it, so repeated calls never produce duplicates. For
     * example, rows with IDs 4, 7 and 9 where the first and last are chosen give [4, 9].
     */
    public void statistics() {
        delete_id.clear();
        for (int i = 0; i < productModels.size(); i++) {
            ProductModel productModel = productModels.get(i);
            if (productModel.isChoosed()) {
                delete_id.add(productModel.getID());
            }
        }
        Log.e("delete_id",delete_id.toString());
    }

    @Override
    public void onUserVisible() {

    }


    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Returns true for an empty list, because no row fails the check.
     */
    private boolean isAllCheck() {
        boolean flag = true;
        for (ProductModel product : productModels) {
            if (!(product.isChoosed())) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        productModels.get(position).setChoosed(isChecked);
        if (isAllCheck())
            btn_choose.setChecked(true);
        else
            btn_choose.setChecked(false);
        collectGoodsAdapter.notifyDataSetChanged();
        statistics();
    }
}
