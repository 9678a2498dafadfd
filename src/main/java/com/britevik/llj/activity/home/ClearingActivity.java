/*
 * Shows an order-confirmation screen for the one cart group passed in as an extra, and submits it
 * as an order. After the views bind, it asks for the default delivery address, fills the item list
 * and subtotal, and asks the server what that subtotal converts to in points and welfare balance.
 * Once an address arrives, it also asks for the delivery fee. Each of these async replies, and
 * each toggle of the points or welfare option, calls totalprice, which leaves the total unset
 * until the points reply has arrived. Submitting sends the items, the two option flags, the
 * address and a note, then moves on according to the result code; a pay event posted on EventBus
 * also closes the screen.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.person.AddressActivity_;
import com.britevik.llj.activity.person.MyOrderListActivity_;
import com.britevik.llj.adapter.CartAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.customview.NoScrollExpandableListView;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.model.IntegralModel;
import com.britevik.llj.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_clearing)
public class ClearingActivity extends BaseActivity {
    @ViewById
    TextView tv_title,tv_name,tv_phone,tv_address,tv_deduction,tv_welfare,tv_sendpay,tv_sub,tv_subprice,tv_price;
    @ViewById
    NoScrollExpandableListView submit_list;
    @ViewById
    EditText et_desc;

    /**
     * The cart group being checked out; every price sum, fee request and order item list reads its
     * commodities, so it must be present before initView runs.
     */
    @Extra
    CartModel cartModel;
    /**
     * Links the launch in rl_address to the handler AddressActivityResult.
     */
    static final int ADDRESS_CODE = 2000;
    /**
     * Null until a default or chosen address arrives; tv_submit refuses to order while it is null,
     * and loadSendpay reads its ID, so the fee is only requested from the non-null branch of
     * assignment.
     */
    AddressModel addressModel = null;
    CartAdapter cartAdapter = null;
    /**
     * Wraps the single cartModel as a one-group list, because the adapter takes a list of groups.
     */
    List<CartModel> cartModels = new ArrayList<>();
    /**
     * Both flags change the shown total and the typeid values sent in the order's promotion array.
     */
    boolean selectDeduction = false;
    boolean selectWelfare = false;
    /**
     * Conversion of the subtotal into points and welfare money; totalprice returns early while it
     * is null.
     */
    IntegralModel integralModel = null;
    /**
     * Delivery fee, 0 until the fee reply is parsed; a failed later fee request keeps the last
     * value.
     */
    float freight = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so a finished screen gets no more pay events.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void initView(){
        setupNav();
        loadDefaultAddrData();
        setupList();
        subprice();

    }

    void setupNav(){
        tv_title.setText("确认订单");
    }

    void setupList(){
        cartModels.add(cartModel);
        cartAdapter = new CartAdapter(this,cartModels,null,null,null,null);
        cartAdapter.setCart(false);
        submit_list.setAdapter(cartAdapter);
        // Group clicks are swallowed below, so expanded groups can never be collapsed.
        expandAllGroup();

        submit_list.setGroupIndicator(null);
        // 屏蔽GroupList的点击事件
        submit_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, which keeps the group expanded.
                return true;
            }
        });
    }

    void loadDefaultAddrData(){
        APIManager.getInstance().person_default_addr(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                addressModel = (AddressModel)model;
                // On failure nothing changes, so addressModel keeps its previous value and the
                // labels stay as they were.
                assignment();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * For example, quantities 2 at 3.5 and 1 at 10 give num 3 and price 17; that subtotal is then
     * sent for point conversion.
     */
    void subprice(){
        int num = 0;
        float price = 0.0f;
        for (CartModel.SupplierCommodityModel model : cartModel.getSupplierCommodity()){
            num += model.getQuantity();
            price += model.getSalePrice() * model.getQuantity();
        }
        tv_sub.setText("共"+num+"件商品  小计");
        tv_subprice.setText("￥"+Global.fmtMoney(price));
        loadIntegralToRMB(price);
    }

    void loadSendpay(){
        JSONArray array = new JSONArray();
        // A JSONException stops the loop, yet the request still goes out with the lines built so
        // far.
        try{
            for (CartModel.SupplierCommodityModel model : cartModel.getSupplierCommodity()){
                JSONObject jo = new JSONObject();
                jo.put("commodityid",model.getCommodityID());
                jo.put("num",model.getQuantity());
                jo.put("price",model.getSalePrice());
                array.put(jo);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        APIManager.getInstance().submit_send_pay(this, addressModel.getID(), array, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try{
                    tv_sendpay.setText("配送费("+response.getString("DispatcherFee")+"元)");
                    // The fee text is shown as returned, then parsed into freight before the total
                    // is recomputed.
                    freight = Float.parseFloat(response.getString("DispatcherFee"));
                    totalprice();
                }catch (JSONException e){
                    e.printStackTrace();

                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    void loadIntegralToRMB(float price){
        APIManager.getInstance().submit_integral_to_money(this, price, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                integralModel = (IntegralModel)model;
                // Labels come from the reply; totalprice runs here because this reply is what
                // unlocks it.
                tv_deduction.setText("可用"+ integralModel.getIntegral() + "积分抵扣" + integralModel.getRMB() +"元");
                tv_welfare.setText("福利余额("+integralModel.getWelfare()+"元)");
                totalprice();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    private void expandAllGroup() {
        for (int i = 0; i < cartModels.size(); i++) {
            submit_list.expandGroup(i);
        }
    }

    /**
     * The null branch only shows a prompt; the other branch fills the fields and fetches the fee
     * for that address, so changing the address also refreshes freight.
     */
    void assignment(){
        if (addressModel == null){
            tv_address.setText("请选择一个收货地址");
        }else{
            tv_name.setText(addressModel.getName());
            tv_phone.setText(addressModel.getMobile());
            // Province, city, county and street are joined without separators, then a space and
            // the zip code.
            tv_address.setText(addressModel.getProvinceName() +addressModel.getCityName()+addressModel.getCountyName()+addressModel.getAddress()+" " + addressModel.getZipCode());
            loadSendpay();
        }
    }

    @Click
    void rl_address(){
        AddressActivity_.intent(this).canChoose(true).startForResult(ADDRESS_CODE);
    }

    @Click
    void tv_deduction(){
        // Flips the option, swaps the right-hand check icon, and recomputes the total.
        selectDeduction = !selectDeduction;
        tv_deduction.setCompoundDrawablesWithIntrinsicBounds(null,null,selectDeduction? getResources().getDrawable(R.mipmap.icon_selected):getResources().getDrawable(R.mipmap.icon_select),null);
        totalprice();
    }

    @Click
    void tv_welfare(){
        selectWelfare = !selectWelfare;
        tv_welfare.setCompoundDrawablesWithIntrinsicBounds(null,null,selectWelfare? getResources().getDrawable(R.mipmap.icon_selected):getResources().getDrawable(R.mipmap.icon_select),null);
        totalprice();
    }

    /**
     * Recomputes the subtotal instead of storing it. Example: items 17, freight 5, points 3 and
     * welfare 30 both selected gives 17 + 5 − 3 − 30 = −11, clamped to 0.
     */
    void totalprice(){
        if (integralModel == null) return;
        float price = 0.0f;
        for (CartModel.SupplierCommodityModel model : cartModel.getSupplierCommodity()){
            price += model.getSalePrice() * model.getQuantity();
        }
        price += freight;
        if (selectDeduction){
            price -= integralModel.getRMB();
        }
        if (selectWelfare){
            price -= integralModel.getWelfare();
        }
        if (price <= 0)
            price = 0;

        tv_price.setText("￥" + Global.fmtMoney(price));
    }

    @Click
    void tv_submit(){
        // An order can only be placed once some address is held.
        if (addressModel == null){
            MyToast.showToast(this,"请选择一个收货地址");
        }else{
            JSONArray commodity = new JSONArray();
            JSONArray promotion = new JSONArray();

            try{
                for (CartModel.SupplierCommodityModel model : cartModel.getSupplierCommodity()){
                    JSONObject object = new JSONObject();
                    object.put("commodityid",model.getCommodityID());
                    object.put("num",model.getQuantity());
                    object.put("skuid",model.getSKUID());
                    commodity.put(object);
                }
                // The promotion array always has two entries: typeid 1 for points and 2 for
                // welfare when selected, 0 otherwise, each with an empty val.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("typeid",selectDeduction ?1:0);
                jsonObject.put("val","");
                promotion.put(jsonObject);

                jsonObject = new JSONObject();
                jsonObject.put("typeid",selectWelfare ?2:0);
                jsonObject.put("val","");
                promotion.put(jsonObject);


            }catch (JSONException e){
                e.printStackTrace();
            }

            // The note is trimmed before sending; the supplier comes from the cart group.
            APIManager.getInstance().submit_add_order(this, commodity, promotion, addressModel != null ? addressModel.getID() : 0,cartModel.getSupplierID(), et_desc.getText().toString().trim(), new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    try{
                        // Result 1 opens payment with the returned order ID and number; result 2
                        // shows the paid message and opens the order list with num 2; any other
                        // result does nothing.
                        if (result == 1){
                            OrderPayActivity_.intent(context).orderID(response.getInt("OrderID")).orderNo(response.getString("OrderNO")).type(OrderPayActivity.OrderFromType.OrderFromTypeSubmit).start();
                        }else if (result ==2) {
                            MyToast.showToast(context,"支付成功");
                            MyOrderListActivity_.intent(context).num(2).start();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    MyToast.showToast(context,"下单失败,请稍后重试");
                }
            });
        }
    }

    @Click
    void btn_left(){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.payAlipayEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnActivityResult(ADDRESS_CODE)
    void AddressActivityResult(int resultCode,Intent data){
        // On cancel or missing data, the default address is requested again; it only replaces
        // addressModel if that request succeeds.
        if (resultCode == RESULT_OK && data != null){
            addressModel = (AddressModel)data.getSerializableExtra("addressModel");
            assignment();
        }else{
            loadDefaultAddrData();
        }
    }
}
