/*
 * Lists the user's pay-bill records page by page through APIManager.nearby_paybill_list and lets a
 * button on each row act on its record. The adapter's click callback chooses the action by the
 * button's label text. One label opens OrderPayActivity for result 1111, one opens the
 * refund-amount dialog in returnMoney, and one opens MerchantCommentActivity with the order ID and
 * store ID. A RESULT_OK return from payment, a successful refund request and pull-down all reload
 * from page 1, which replaces the list. pageIndex and pageSize are shared between the refresh
 * callbacks and loadData, so each load reads the page they last set.
 */
package com.britevik.llj.activity.nearby;

import android.app.Activity;
import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.OrderPayActivity;
import com.britevik.llj.activity.home.OrderPayActivity_;
import com.britevik.llj.adapter.PayBillRecordAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.PayBillRecordModel;
import com.britevik.llj.utils.DeviceUtil;
import com.britevik.llj.utils.MyToast;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_paybill_record)
public class PayBillRecordActivity extends BaseActivity {

    @ViewById
    TextView tv_title;

    @ViewById
    ListView lv_paybill;

    @ViewById
    TwinklingRefreshLayout refresh_layout;

    /**
     * The adapter and loadData share this list, which is cleared and refilled in place.
     */
    List<PayBillRecordModel> mDatas = new ArrayList<>();
    PayBillRecordAdapter adapter = null;
    @AfterViews
    void initView(){
        showDialogLoading();
        initRefresh(refresh_layout, true, new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more always moves to the next page here. A page that fails is stepped back
                // in loadData's Failure.
                pageIndex++;
                loadData();
            }
        });
        tv_title.setText("买单记录");

        adapter = new PayBillRecordAdapter(PayBillRecordActivity.this,mDatas,R.layout.item_listview_paybill,new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View vv) {

                // The clicked view is cast to Button, so the adapter must pass the button itself.
                // The label text alone picks the branch, so if a label in the layout or adapter no
                // longer equals one of these strings, that button does nothing here.
                Button btn =(Button)vv;
                final PayBillRecordModel recordModel = mDatas.get(position);
                Log.e("recordModel",""+recordModel.toString());
                if(btn.getText().toString().equals("确认支付")){
                    // Request code 1111 must match the @OnActivityResult(1111) handler below,
                    // which reloads the list on RESULT_OK.
                    OrderPayActivity_.intent(context).type(OrderPayActivity.OrderFromType.OrderFromTypeMerchantRecord).orderNo(recordModel.getNO()).orderID(recordModel.getID()).startForResult(1111);

                }else if(btn.getText().toString().equals("申请退款")){
                    // The record's paid amount becomes the upper limit that the dialog checks
                    // against.
                    returnMoney(recordModel.getID(),recordModel.getPayAmount());

                }else if(btn.getText().toString().equals("评价订单")){
                    MerchantCommentActivity_.intent(context).orderid(recordModel.getID()).ID(recordModel.getStoreID()).start();
                }
            }
        });
        lv_paybill.setAdapter(adapter);

        loadData();
    }

    /**
     * Asks for a refund amount no larger than money, the record's paid amount, and submits it
     * for orderid.
     */
    void returnMoney( final int orderid, final float money){



        Log.e("money",""+money);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint("请输入退款金额");
        // Only digits and dots can be typed, but that alone does not make the text a valid number.
        etName.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        AlertView mAlertViewExt = new AlertView("申请退款", null, "取消", null, new String[]{"完成"}, PayBillRecordActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                DeviceUtil.hideSoftInput(etName,PayBillRecordActivity.this);
                AlertView alertView = (AlertView)o;
                // Position 0 is the only entry in the others array, the finish button; any other
                // position, such as the cancel button, just dismisses the dialog.
                if(position == 0){
                    // The digits listener still lets through inputs such as "." or "1.2.3"
                    float amount;
                    try {
                        // Empty input becomes 0, so the catch only handles malformed text; the
                        // empty case is reported by the check below.
                        amount = etName.getText().toString().trim().length() == 0 ? 0 : Float.parseFloat(etName.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        MyToast.showToast(PayBillRecordActivity.this,"请输入退款金额");
                        return;
                    }
                    if(etName.getText().toString().trim().length() == 0){
                        MyToast.showToast(PayBillRecordActivity.this,"请输入退款金额");
                    }else if(amount > money){
                        MyToast.showToast(PayBillRecordActivity.this,"申请金额不能大于最大退款金额!");
                    }else {
                        alertView.dismiss();
                        // The request carries the trimmed text as typed, not the parsed float.
                        APIManager.getInstance().merchant_return_money(PayBillRecordActivity.this, orderid, etName.getText().toString().trim(), new APIManager.APIManagerInterface.baseBlock() {
                            @Override
                            public void Success(Context context, JSONObject json, int resultCode) {
                                // On success the server's message field is shown, and the list
                                // reloads from page 1 so the record is read again.
                                try {
                                    MyToast.showToast(context,json.getString("message"));
                                    pageIndex = 1;
                                    loadData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Failure(Context context, JSONObject error, int resultCode) {

                            }
                        });

                    }
                }else{
                    alertView.dismiss();
                }
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }
    @Click
    void btn_left(){
        finish();
    }

    @OnActivityResult(1111)
    void OrderPayActivityResult(int resultCode){
        // Only RESULT_OK triggers a reload; any other result leaves the list as it is.
        if(resultCode == Activity.RESULT_OK){
            pageIndex = 1;
            loadData();
        }
    }

    /**
     * Page 1 clears mDatas before appending, and later pages append. Failure hides the loading
     * dialog, stops the pull indicators and leaves the list untouched; a failed load-more asks for
     * the same page next time.
     */
    void loadData(){
        // Unlike the merchant list, no request counter is kept here: both callbacks hide the
        // dialog, so the first answer to arrive closes it.
        APIManager.getInstance().nearby_paybill_list(PayBillRecordActivity.this, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List dataArray, PageInfo pager) {
                hideProgressDialog();

                // On page 1 the records are replaced, so a refresh after a payment or refund shows
                // no duplicates; later pages are appended.
                if(pageIndex == 1)
                    mDatas.clear();
                mDatas.addAll(dataArray);
                adapter.notifyDataSetChanged();
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject json) {
                hideProgressDialog();
                // Stepping back undoes the increment from onLoadMore, so the next pull-up asks for
                // the same page again, while a failed page 1 stays at 1.
                if (pageIndex > 1)
                    pageIndex--;
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
            }
        });
    }
}
