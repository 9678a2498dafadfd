/*
 * Shows the signed-in user's cart as an expandable list with one group per supplier and one child
 * per product, and lets the user tick items, change quantities, delete them or go on to checkout.
 * The check state lives on the CartModel and SupplierCommodityModel objects in cartDatas, and
 * every click handler mutates that state, then refreshes the adapter and calls calculateTotal to
 * redraw the price and action button. Outside edit mode, ticks are limited to one supplier group
 * at a time. A toggle switches between a checkout mode and an edit mode in which the same button
 * deletes the ticked items. A payment result arriving over EventBus opens the order list.
 */
package com.britevik.llj.fragment.home;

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
import com.britevik.llj.activity.home.ClearingActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.person.MyOrderListActivity_;
import com.britevik.llj.adapter.CartAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_cart)
public class CartFragment extends BaseLazyFragment {

    @ViewById
    CheckBox btn_choose;
    @ViewById
    TextView tv_price;
    @ViewById
    Button btn_calculate;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView btn_right;
    @ViewById
    ExpandableListView lv_cart;
    @ViewById
    View blankLayout;
    @ViewById
    LinearLayout ll_total_price;

    /**
     * True while the cart is in edit (delete) mode; it lifts the one-supplier limit in the tick
     * handlers and changes the action button's label.
     */
    boolean isEdit = false;
    CartAdapter cartAdapter = null;

    /**
     * Shared with CartAdapter, which is given this same list, so the list is cleared and refilled
     * in place rather than reassigned.
     */
    List<CartModel> cartDatas = new ArrayList<>();
    CartModel lastDatas = null;

    @Override
    public void onFirstUserVisible() {
        showDialogLoading();
        // A page size this large makes the single cart_list request return the whole cart, since
        // the fragment never asks for a second page.
        pageSize = 10000;
        setupNav();
        // Runs before any data is loaded, so the action button starts disabled and grey with a
        // zero total.
        calculateTotal();
        cartAdapter = new CartAdapter(getContext(), cartDatas,
                new CartAdapter.CartAdapterInterface.common_click() {
                    @Override
                    public void click(View v, int childPosition, int groupPosition) {
                        // Child tick handler: an item may be toggled when no other group has
                        // ticks, or at any time in edit mode; otherwise a toast is shown and
                        // nothing changes.
                        if (canChecked(groupPosition) || isEdit) {

                            CartModel cartModel = cartDatas.get(groupPosition);
                            CartModel.SupplierCommodityModel valueModel = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                            valueModel.setChecked(!valueModel.isChecked());
                            // The group box follows its children: it becomes ticked only when
                            // every item in the group is ticked.
                            cartModel.setChecked(isAllCheck(groupPosition));

                            btn_choose.setChecked(yesOrNoChecked());
                            cartAdapter.notifyDataSetChanged();
                            calculateTotal();
                        } else {
                            MyToast.showToast(getContext(), "暂不支持多个多个商家同时结算");
                        }
                    }
                },
                new CartAdapter.CartAdapterInterface.common_click() {
                    @Override
                    public void click(View v, int childPosition, int groupPosition) {
                        // Group tick handler: flips the group flag and pushes the new value down
                        // to every item in that group.
                        if (canChecked(groupPosition) || isEdit) {
                            CartModel cartModel = cartDatas.get(groupPosition);
                            cartModel.setChecked(!cartModel.isChecked());
                            allChecked(groupPosition, cartModel.isChecked());

                            btn_choose.setChecked(yesOrNoChecked());
                            cartAdapter.notifyDataSetChanged();
                            calculateTotal();
                        } else {
                            MyToast.showToast(getContext(), "暂不支持多个多个商家同时结算");
                        }
                    }
                },
                new CartAdapter.CartAdapterInterface.click_with() {
                    @Override
                    public void click(View v, int childPosition, int groupPosition) {
                        // Plus handler: the view passed in is the quantity EditText, and its text
                        // must parse as an int. The new value is shown only after the server
                        // accepts it.
                        CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                        final EditText et = (EditText) v;
                        int num = Integer.parseInt(et.getText().toString().trim());
                        changeNum(et, ++num, model);
                    }
                },
                new CartAdapter.CartAdapterInterface.click_with() {
                    @Override
                    public void click(View v, int childPosition, int groupPosition) {
                        CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                        final EditText et = (EditText) v;
                        int num = Integer.parseInt(et.getText().toString().trim());
                        // Minus handler: a result of 0 is dropped without calling the server, so
                        // the quantity never goes below 1 from here. For example, 1 becomes 0,
                        // which is ignored, while 3 becomes 2, which is sent.
                        --num;
                        if (num != 0)
                            changeNum(et, num, model);
                    }
                });
        lv_cart.setAdapter(cartAdapter);
        loadCartData();
        lv_cart.setGroupIndicator(null);
        lv_cart.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group clicks, so groups cannot be collapsed;
                // expandAllGroup opens them after each load.
                return true;
            }
        });
        lv_cart.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping a product row opens its detail page by commodity ID instead of toggling
                // its tick.
                CartModel.SupplierCommodityModel model = cartDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
                ProductDetailActivity_.intent(getContext()).ID(model.getCommodityID()).start();
                return true;
            }
        });
    }

    private void expandAllGroup() {
        for (int i = 0; i < cartDatas.size(); i++) {
            lv_cart.expandGroup(i);
        }
    }

    /**
     * Sends the new quantity to the server. Only on Success are the field text, the model quantity
     * and the totals updated, so a failed request leaves all three at the old value.
     */
    void changeNum(final EditText et, final int num, final CartModel.SupplierCommodityModel model) {
        APIManager.getInstance().detail_change_num(getContext(), null, 0, num, model.getID(), new APIManager.APIManagerInterface.baseBlock() {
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

    void loadCartData() {
        APIManager.getInstance().cart_list(getContext(), pageIndex, pageSize,
                new APIManager.APIManagerInterface.common_list() {
                    @Override
                    public void Success(Context context, List list, PageInfo pageInfo) {
                        hideProgressDialog();
                        // Replacing the contents wipes all tick state, because the fresh models
                        // arrive unticked.
                        cartDatas.clear();
                        cartDatas.addAll(list);
                        calculateTotal();
                        cartAdapter.notifyDataSetChanged();
                        // Groups are expanded after the adapter is notified so that the new group
                        // count is known.
                        expandAllGroup();
                        BlankViewDisplay.setBlank(cartDatas.size(), CartFragment.this, true, blankLayout, onClickRetry);
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        try {
                            // A failure whose result is -1 leaves the blank view untouched; any
                            // other failure shows it with its retry listener.
                            if (response.getInt("result") != -1)
                                BlankViewDisplay.setBlank(cartDatas.size(), CartFragment.this, false, blankLayout, onClickRetry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Retry action handed to the blank view; it reloads the whole cart.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadCartData();
        }
    };


    void setupNav() {
        tv_title.setText("购物车");
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("编辑");
    }

    @Click
    void btn_right(View v) {
        // All ticks are cleared before the mode flips, so a selection never carries from checkout
        // mode into delete mode or back.
        clearingChecked();
        btn_choose.setChecked(false);
        final TextView tv = (TextView) v;
        isEdit = !isEdit;
        if (isEdit) {
            tv.setText("完成");
            ll_total_price.setVisibility(View.INVISIBLE);
            btn_choose.setVisibility(View.VISIBLE);
            calculateTotal();
        } else {
            tv.setText("编辑");
            ll_total_price.setVisibility(View.VISIBLE);
            btn_choose.setVisibility(View.GONE);
            calculateTotal();
        }
        // The adapter is told the mode so that it can draw rows for editing; the redraw follows.
        cartAdapter.setEdit(isEdit);
        cartAdapter.notifyDataSetChanged();
    }

    @Click
    void btn_calculate() {
        // Nothing happens when no item is ticked, which matches the button being disabled by
        // calculateTotal.
        if (getSelectCartModel() != null) {
            if (isEdit) {
                alertview(getResources().getString(R.string.str_prompt), getResources().getString(R.string.comfirm_dele), new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                    @Override
                    public void click(Object object, int position) {
                        // Only the first alert option (position 0) deletes; any other choice
                        // dismisses without a request.
                        if (position == 0) {
                            JSONArray jsonArray = new JSONArray();
                            // The ticked items are rebuilt here, so the IDs sent are those ticked
                            // when the user confirms.
                            for (CartModel.SupplierCommodityModel model : getSelectCartModel().getSupplierCommodity()) {
                                jsonArray.put(model.getID());
                            }
                            deleCartData(jsonArray);
                        }
                    }
                });
            } else {
                ClearingActivity_.intent(getContext()).cartModel(getSelectCartModel()).start();
            }
        }
    }

    void deleCartData(JSONArray id) {
        showDialogLoading();

        APIManager.getInstance().cart_delete(getContext(), id, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    MyToast.showToast(context, response.getString("message"));
                    loadCartData();
                    // Calling the edit-toggle handler with its own button clears ticks and flips
                    // the mode. Deletion only starts in edit mode, so this returns the screen to
                    // checkout mode.
                    btn_right(btn_right);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // A failed delete shows the blank view with a flag of true, the same flag that a
                // successful load passes.
                BlankViewDisplay.setBlank(cartDatas.size(), CartFragment.this, true, blankLayout, onClickRetry);
            }
        });
    }

    /**
     * Builds a new CartModel holding every ticked item across all groups, or returns null when
     * none is ticked. The supplier ID and name come from the last group that has a ticked item.
     * Outside edit mode only one group can be ticked, but in edit mode items from several
     * suppliers are merged under that last supplier.
     */
    CartModel getSelectCartModel() {
        CartModel cartModel = new CartModel();
        List<CartModel.SupplierCommodityModel> sublist = new ArrayList<>();
        for (CartModel model : cartDatas) {
            for (CartModel.SupplierCommodityModel submodel : model.getSupplierCommodity()) {
                if (submodel.isChecked()) {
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


    // Items may only be checked when no other supplier group has checked items
    boolean canChecked(int groupPosition) {
        // The loop does not stop at the first ticked item; it scans every other group fully and
        // returns false if any of them has one.
        boolean flag = true;
        for (int i = 0; i < cartDatas.size(); i++) {
            if (groupPosition != i) {
                CartModel cartModel = cartDatas.get(i);
                for (int j = 0; j < cartModel.getSupplierCommodity().size(); j++) {
                    CartModel.SupplierCommodityModel sub = cartModel.getSupplierCommodity().get(j);
                    if (sub.isChecked()) {
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Resets both group and item flags; it does not notify the adapter, so callers must redraw.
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
     * Returns true for a group with no items, because the flag starts true and nothing clears it.
     */
    boolean isAllCheck(int groupPosition) {
        boolean flag = true;
        for (CartModel.SupplierCommodityModel model : cartDatas.get(groupPosition).getSupplierCommodity()) {
            if (!model.isChecked()) {
                flag = false;
            }
        }
        return flag;
    }

    void allChecked(int groupPosition, boolean isChecked) {
        for (CartModel.SupplierCommodityModel model : cartDatas.get(groupPosition).getSupplierCommodity()) {
            model.setChecked(isChecked);
        }
    }

    /**
     * Drives the select-all box: true only when every group flag is set, and also true for an
     * empty cart.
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

    void calculateTotal() {
        float total = 0;
        int num = 0;
        // getSelectCartModel is called twice here, and each call builds a fresh selection from the
        // current ticks.
        if (getSelectCartModel() == null) {
            btn_calculate.setEnabled(false);
            btn_calculate.setBackgroundColor(Color.GRAY);
        } else {
            btn_calculate.setEnabled(true);
            btn_calculate.setBackgroundColor(getResources().getColor(R.color.common_light_color));
            for (CartModel.SupplierCommodityModel model : getSelectCartModel().getSupplierCommodity()) {
                if (model.isChecked()) {
                    // Sum of price times quantity over ticked items. For example, items at 3.5 × 2
                    // and 10 × 1 give a total of 17.0 and a count of 3.
                    total += model.getSalePrice() * model.getQuantity();
                    num += model.getQuantity();
                }
            }
        }
        tv_price.setText("￥" + Global.fmtMoney(total));
        // In edit mode the button shows a fixed delete label; otherwise it shows the checkout
        // label with the ticked item count.
        btn_calculate.setText(isEdit ? "删除" : "结算(" + num + "件)");
    }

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


    @Override
    public void onUserVisible() {
        // Each return to the tab reloads the cart, which discards any ticks made earlier.
        loadCartData();
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {
        // Keeps the ticked selection at the moment the tab is hidden.
        lastDatas = getSelectCartModel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.payAlipayEvent payEvent) {
        // Opens the order list with num 2 when the payment result code is 1, and with num 1 for
        // any other code.
        if (payEvent.getResultCode() == 1) {
            MyOrderListActivity_.intent(getContext()).num(2).start();
        } else {
            MyOrderListActivity_.intent(getContext()).num(1).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The check avoids registering this fragment with EventBus twice; the matching unregister
        // is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
