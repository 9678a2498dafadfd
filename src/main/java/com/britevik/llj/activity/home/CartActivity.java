/*
 * Shows the shopping cart as an expandable list with one group per supplier, where the user ticks
 * items, changes quantities, and then either checks out or deletes. The checked flags on CartModel
 * groups and SupplierCommodityModel items are the shared state. The click callbacks given to
 * CartAdapter flip these flags and keep the group and select-all boxes in step, and calculateTotal
 * then redraws the price and the bottom button. Outside edit mode, canChecked limits ticking to
 * one supplier, so getSelectCartModel builds a single-supplier order for ClearingActivity. In edit
 * mode any items can be ticked and the bottom button deletes them. Quantity changes and deletions
 * go through APIManager and touch local state only on success.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.Global;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CartAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.fragment_cart)
public class CartActivity extends BaseActivity {


    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView    btn_right;
    @ViewById
    TextView tv_title;
    @ViewById
    View blankLayout;
    @ViewById
    CheckBox btn_choose;
    @ViewById
    ExpandableListView lv_cart;
    @ViewById
    TextView tv_price;
    @ViewById
    Button   btn_calculate;
    @ViewById
    LinearLayout   ll_total_price;

    /**
     * True while the bar button reads 完成. In this mode the bottom button deletes, the total row is
     * hidden, select-all is shown, and the one-supplier rule in the click handlers is skipped.
     */
    boolean isEdit = false;

    CartAdapter cartAdapter = null;
    /**
     * One CartModel per supplier, each holding its items. This same list instance is given to the
     * adapter, so loadCartData refills it in place instead of replacing it.
     */
    List<CartModel> cartDatas = new ArrayList<>();
    CartModel lastDatas = null;

    @AfterViews
    void initView() {
        showDialogLoading();
        // The inherited page size is raised so a single cart_list request returns the whole cart.
        // The screen has no paging.
        pageSize = 10000;
        setupNav();
        // The list is still empty here, so getSelectCartModel returns null and the button starts
        // disabled and grey with a zero total.
        calculateTotal();
        cartAdapter = new CartAdapter(this, cartDatas, new CartAdapter.CartAdapterInterface.common_click() {
            @Override
            public void click(View view, int childPosition, int groupPosition) {
                // Allowed when no other supplier has a ticked item, or in edit mode. Otherwise a
                // toast refuses and nothing changes.
                if (canChecked(groupPosition) || isEdit) {
                    CartModel model = cartDatas.get(groupPosition);
                    CartModel.SupplierCommodityModel model1 = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                    model1.setChecked(!model1.isChecked());
                    // The group box follows its items. With items {ticked, unticked}, ticking the
                    // second makes isAllCheck true and ticks the group.
                    model.setChecked(isAllCheck(groupPosition));

                    btn_choose.setChecked(yesOrNoChecked());
                    cartAdapter.notifyDataSetChanged();
                    calculateTotal();
                } else {
                    MyToast.showToast(CartActivity.this, "暂不支持多个多个商家同时结算");
                }
            }
        }, new CartAdapter.CartAdapterInterface.common_click() {
            @Override
            public void click(View view, int childPosition, int groupPosition) {
                if (canChecked(groupPosition) || isEdit) {
                    CartModel model = cartDatas.get(groupPosition);
                    model.setChecked(!model.isChecked());
                    allChecked(groupPosition, model.isChecked());
                    //        获取是否是全选
                    btn_choose.setChecked(yesOrNoChecked());
                    cartAdapter.notifyDataSetChanged();
                    calculateTotal();
                } else {
                    MyToast.showToast(CartActivity.this, "暂不支持多个多个商家同时结算");
                }
            }
        }, new CartAdapter.CartAdapterInterface.click_with() {
            @Override
            public void click(View view, int childPosition, int groupPosition) {
                final CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                final EditText et = (EditText) view;
                int num = Integer.parseInt(et.getText().toString().trim());
                num++;
                changeNum(et, num, model);
            }
        }, new CartAdapter.CartAdapterInterface.click_with() {
            @Override
            public void click(View view, int childPosition, int groupPosition) {
                final CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                final EditText et = (EditText) view;
                int num = Integer.parseInt(et.getText().toString().trim());
                num--;
                if (num != 0) {
                    changeNum(et, num, model);
                }
            }
        });
        lv_cart.setAdapter(cartAdapter);
        loadCartData();

        // Removes the expand arrow. The group click listener returns true to consume taps, so
        // groups cannot be collapsed and stay as expandAllGroup left them.
        lv_cart.setGroupIndicator(null);
        lv_cart.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                return true;
            }
        });

        lv_cart.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                // Tapping an item opens its product detail by the commodity ID, and the click is
                // consumed.
                ProductDetailActivity_.intent(CartActivity.this).ID(model.getCommodityID()).start();
                return true;
            }
        });


    }


    /**
     * ExpandableListView groups start collapsed, so this runs after every load to show all items.
     */
    private void expandAllGroup() {
        for (int i = 0; i < cartDatas.size(); i++) {
            lv_cart.expandGroup(i);
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The guard keeps the activity from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops payment events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the requested quantity with the item's ID. On success the field, the model and the
     * total are updated. On failure nothing changes, so the field keeps its old number.
     */
    void changeNum(final EditText et, final int num, final CartModel.SupplierCommodityModel model) {

        APIManager.getInstance().detail_change_num(this, null, 0, num, model.getID(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                et.setText(String.valueOf(num));
                model.setQuantity(num);
                calculateTotal();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    /**
     * Replaces the whole list, recomputes the total, refreshes and expands the groups, then shows
     * or hides the blank view by item count. onClickRetry calls back here. On failure the current
     * list is kept.
     */
    void loadCartData() {

        APIManager.getInstance().cart_list(this, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                hideProgressDialog();
                cartDatas.clear();
                cartDatas.addAll(list);
                calculateTotal();
                cartAdapter.notifyDataSetChanged();
                expandAllGroup();
                BlankViewDisplay.setBlank(cartDatas.size(), CartActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                BlankViewDisplay.setBlank(cartDatas.size(), CartActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }

    void setupNav() {
        tv_title.setText("购物车");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("编辑");
    }

    @Click
    void btn_left() {
        finish();
    }

    /**
     * Every tick is cleared first, so a multi-supplier selection made in edit mode can never carry
     * over into checkout.
     */
    @Click
    void btn_right(View view) {
        clearingChecked();
        btn_choose.setChecked(false);
        TextView tv = (TextView) view;
        isEdit = !isEdit;
        if (isEdit) {
            tv.setText("完成");
            ll_total_price.setVisibility(View.INVISIBLE);
            btn_choose.setVisibility(View.VISIBLE);
            // After clearing, this gives a zero total and a disabled button labelled 删除 or 结算(0件)
            // to match the new mode.
            calculateTotal();

        } else {
            tv.setText("编辑");
            ll_total_price.setVisibility(View.VISIBLE);
            btn_choose.setVisibility(View.GONE);
            calculateTotal();
        }
        cartAdapter.setEdit(isEdit);
        cartAdapter.notifyDataSetChanged();
    }

    @Click
    void btn_calculate() {
        // Nothing ticked means nothing to check out or delete. The button is also disabled in that
        // state.
        if (getSelectCartModel() == null) {
            return;
        }
        if (isEdit) {
            alertview(getResources().getString(R.string.str_prompt),
                    getResources().getString(R.string.comfirm_dele),
                    new AlertViewInterface.AlertViewInterface_Common() {
                        @Override
                        public void click(Object o, int position) {
                            // Position 0 is taken as confirmation. The IDs of every ticked item
                            // are collected, from any supplier.
                            if (position == 0) {
                                JSONArray jsonArray = new JSONArray();
                                for (CartModel.SupplierCommodityModel model : getSelectCartModel().getSupplierCommodity()) {
                                    jsonArray.put(model.getID());
                                }
                                deleCartData(jsonArray);
                            }
                        }
                    });

        } else {
            // Outside edit mode the selection holds items from only one supplier, because of
            // canChecked.
            ClearingActivity_.intent(this).cartModel(getSelectCartModel()).start();
        }
    }

    /**
     * Called only from edit mode. On success it shows the server's message, reloads the cart, and
     * calls btn_right to toggle back out of edit mode.
     */
    void deleCartData(JSONArray id) {
        showDialogLoading();
        APIManager.getInstance().cart_delete(this, id, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    MyToast.showToast(context, response.getString("message"));
                    loadCartData();
                    btn_right(btn_right);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                BlankViewDisplay.setBlank(cartDatas.size(), CartActivity.this, true, blankLayout, onClickRetry);
            }
        });
    }

    /**
     * Builds a new CartModel from the ticked items, or returns null when none are ticked. If
     * groups A and B both have ticks in edit mode, the result holds items from both with B's
     * supplier ID and name.
     */
    CartModel getSelectCartModel() {
        CartModel cartModel = new CartModel();
        List<CartModel.SupplierCommodityModel> sublist = new ArrayList<>();
        for (CartModel model : cartDatas) {
            for (CartModel.SupplierCommodityModel submodel : model.getSupplierCommodity()) {
                if (submodel.isChecked()) {
                    // the supplier is taken from the group the checked items belong to
                    cartModel.setSupplierID(model.getSupplierID());
                    cartModel.setSupplierName(model.getSupplierName());
                    sublist.add(submodel);
                }
            }
        }
        if (sublist.size() > 0) {
            cartModel.setSupplierCommodity(sublist);
        } else {
            cartModel = null;
        }
        return cartModel;
    }

    /**
     * True when no group other than groupPosition has a ticked item; ticks inside the same group
     * are ignored. With a tick in group 0, canChecked(0) is true and canChecked(1) is false.
     */
    boolean canChecked(int groupPosition) {
        boolean flag = true;

        for (int i = 0; i < cartDatas.size(); i++) {
            if (groupPosition != i) {
                CartModel model = cartDatas.get(i);
                for (int j = 0; j < model.getSupplierCommodity().size(); j++) {
                    CartModel.SupplierCommodityModel sub = model.getSupplierCommodity().get(j);
                    if (sub.isChecked()) {
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Resets both levels, groups and items, so the group flags stay consistent with their items.
     */
    void clearingChecked() {
        for (CartModel model : cartDatas) {
            model.setChecked(false);
            for (CartModel.SupplierCommodityModel submodel : model.getSupplierCommodity()) {
                submodel.setChecked(false);
            }
        }
    }

    /**
     * Returns true for a group with no items.
     */
    boolean isAllCheck(int groupPosition) {
        boolean flag = true;
        for (CartModel.SupplierCommodityModel submodel : cartDatas.get(groupPosition).getSupplierCommodity()) {
            if (!submodel.isChecked()) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Retry action passed to BlankViewDisplay for both the empty and the failed state.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadCartData();
        }
    };

    /**
     * Reads only the group flags, so it relies on them being kept in sync by isAllCheck and
     * allChecked. An empty cart gives true.
     */
    boolean yesOrNoChecked() {
        boolean flag = true;
        for (CartModel model : cartDatas) {
            if (!model.isChecked()) {
                flag = false;
            }
        }
        return flag;
    }

    void allChecked(int groupPosition, boolean isChecked) {
        for (CartModel.SupplierCommodityModel submodel : cartDatas.get(groupPosition).getSupplierCommodity()) {
            submodel.setChecked(isChecked);
        }
    }

    /**
     * Sums price times quantity over ticked items. Ticked items at 12.5 × 2 and 3 × 1 give a total
     * of 28 and the label 结算(3件). In edit mode the label is always 删除.
     */
    void calculateTotal() {
        float total = 0;
        int num = 0;
        if (getSelectCartModel() == null) {
            btn_calculate.setEnabled(false);
            btn_calculate.setBackgroundColor(Color.GRAY);
        } else {
            btn_calculate.setEnabled(true);
            btn_calculate.setBackgroundColor(getResources().getColor(R.color.common_light_color));
            for (CartModel.SupplierCommodityModel model : getSelectCartModel().getSupplierCommodity()) {
                if (model.isChecked()) {
                    total += model.getSalePrice() * model.getQuantity();
                    num += model.getQuantity();
                }
            }
        }
        tv_price.setText("￥" + Global.fmtMoney(total));
        btn_calculate.setText(isEdit ? "删除" : "结算(" + num + "件)");
    }

    /**
     * The checkbox has already toggled itself when this runs. Its state is copied to every group
     * and item, across all suppliers, which is possible because the box is shown only in edit
     * mode.
     */
    @Click
    void btn_choose() {
        for (CartModel model : cartDatas) {
            model.setChecked(btn_choose.isChecked());
            for (CartModel.SupplierCommodityModel submodel : model.getSupplierCommodity()) {
                submodel.setChecked(btn_choose.isChecked());
            }
        }
        cartAdapter.notifyDataSetChanged();
        calculateTotal();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish runs there whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.payAlipayEvent event) {
        // The cart tab of the main screen opens the order list; opening it here too gave two.
        finish();
    }


}
