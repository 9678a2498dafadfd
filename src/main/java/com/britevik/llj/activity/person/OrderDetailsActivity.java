/*
 * Shows one order's details. Once the views are bound, it asks the server for the order by the id
 * passed in, fills the text views and product list from the returned model, and reveals action
 * buttons according to the model's button codes. Button clicks then either call the server
 * (cancel, confirm receipt) and close on success, or open the payment, logistics, return or
 * evaluation screens keyed by the same order id. Most of those screens close this one afterwards.
 */
package com.britevik.llj.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.OrderPayActivity;
import com.britevik.llj.activity.home.OrderPayActivity_;
import com.britevik.llj.adapter.MyOrderDetailAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.utils.MyListView;
import com.britevik.llj.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_order_details)
public class OrderDetailsActivity extends BaseActivity {
    /**
     * Order id passed in as an intent extra. Every server call and every navigation handler here
     * uses this value, not the id inside the loaded model.
     */
    @Extra
    int orderId;

    @ViewById
    TextView tv_title, tv_no, tv_status, tv_address_name, tv_address_details, tv_address_phone, tv_zhifufs, tv_beizhu,
            tv_huokuan, tv_yunfei, tv_fuwu, tv_dikou, tv_banyunfei, tv_fukuan, tv_time, tv_money;
    @ViewById
    MyListView lv_shangpin;
    @ViewById
    Button btn_wuliu, btn_ok, btn_cancl, btn_return, btn_shouhuo, btn_peisongpingjia, btn_chakanpingjia;
    @ViewById
    ImageButton btn_left;

    /**
     * Set only when getOrder succeeds. The logistics, payment and return handlers read from it, so
     * they rely on the order having loaded first.
     */
    MyOrderModel myOrderModel;
    int id_num;

    /**
     * Runs after the views are injected, so the fetch started by getOrder can safely write into
     * them.
     */
    @AfterViews
    void init() {
        tv_title.setText("订单详情");
        getOrder(orderId);
        Log.e("orderId", orderId + "");
    }

    public void loadView() {

    }

    /**
     * Shows a loading dialog, requests the order and hides the dialog on either outcome. On
     * failure the views are left as the layout defines them.
     */
    public void getOrder(int id) {
        showDialogLoading();
        APIManager.getInstance().Order_getOrder(this, id, new APIManager.APIManagerInterface.common_object() {

            @Override
            public void Success(Context context, Object model) {

                hideProgressDialog();
                // The callback delivers a plain Object, cast here to the order model before any
                // field is read.
                myOrderModel = (MyOrderModel) model;
                /**
                 * 获取数据
                 */
                if (myOrderModel != null) {
                    tv_no.setText(myOrderModel.getNO());
                    tv_status.setText(myOrderModel.getStatusName());
                    tv_address_name.setText("收件人：" + myOrderModel.getMemberAddressName());
                    // Address parts are joined with no separator, in province, city, county,
                    // street order.
                    tv_address_details.setText(myOrderModel.getProvinceName() + myOrderModel.getCityName() + myOrderModel.getCountyName() + myOrderModel.getAddress());
                    tv_address_phone.setText(myOrderModel.getMobile());
                    tv_zhifufs.setText(myOrderModel.getPayment());
                    tv_beizhu.setText(myOrderModel.getDes());
                    // Each amount goes through Global.fmtMoney and gets the yuan suffix appended.
                    tv_huokuan.setText(Global.fmtMoney(myOrderModel.getOrderAmount()) + "元");
                    tv_yunfei.setText(Global.fmtMoney(myOrderModel.getDispatcherFee()) + "元");
                    tv_dikou.setText(Global.fmtMoney(myOrderModel.getDiscountAmount()) + "元");
                    tv_money.setText(Global.fmtMoney(myOrderModel.getPaymentAmount()) + "元");
                    // The adapter renders the order's detail lines with the shared order-item
                    // layout. Its click callback is empty, so tapping a row does nothing.
                    MyOrderDetailAdapter myadapter = new MyOrderDetailAdapter(context, myOrderModel.getOrderDetail(), R.layout.item_allorder_content, new ViewHolder.ViewHolderInterface.common_click() {
                        @Override
                        public void click(Context context, int position, View v) {

                        }
                    });
                    lv_shangpin.setAdapter(myadapter);
                    // Each code in the button array reveals one action button: 0 cancel, 1 pay, 2
                    // confirm receipt, 3 logistics, 4 return, 5 delivery review, 6 view review.
                    // For example, [0, 1] shows cancel and pay. Codes outside 0 to 6 are ignored
                    // and repeats are harmless. Nothing here hides a button, so visibility only
                    // ever turns on.
                    for (int i = 0; i < myOrderModel.getButton().length; i++) {
                        if (myOrderModel.getButton()[i] == 0) {
                            btn_cancl.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 1) {
                            btn_ok.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 2) {
                            btn_shouhuo.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 3) {
                            btn_wuliu.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 4) {
                            btn_return.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 5) {
                            btn_peisongpingjia.setVisibility(View.VISIBLE);
                        }
                        if (myOrderModel.getButton()[i] == 6) {
                            btn_chakanpingjia.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {

                hideProgressDialog();
            }
        });
    }

    /**
     * 取消订单弹框
     */
    public void showCancelDialog() {
        // Confirming dismisses the dialog and then starts cancelOrder. The negative button only
        // dismisses, so no request is sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认取消订单吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Click
    void btn_cancl() {
        showCancelDialog();
    }

    @Click
    void btn_shouhuo() {
        confirmReceipt();
    }

    /**
     * Opens the logistics screen with the order id and the loaded order number. Unlike the other
     * navigation handlers, it keeps this screen open.
     */
    @Click
    void btn_wuliu() {
        //物流
        LogisticsInformationActivity_.intent(this).OrderID(orderId).OrderNo(myOrderModel.getNO()).start();
    }

    @Click
    void btn_ok() {
        // Opens payment marked as coming from an existing order, then closes the details screen so
        // going back skips it.
        OrderPayActivity_.intent(this).orderID(orderId).orderNo(myOrderModel.getNO()).type(OrderPayActivity.OrderFromType.OrderFromTypeOrder).start();
        finish();
    }

    @Click
    void btn_return() {
        // The whole loaded model is handed to the return screen along with the id.
        SalesReturnActivity_.intent(this).myOrderModel(myOrderModel).orderId(orderId).start();
        finish();
        //退货
    }

    /**
     * Delivery review, like view review below, opens by order id only and closes this screen.
     */
    @Click
    void btn_peisongpingjia() {
        //配送评价
        MyOrderEvaluationActivity_.intent(this).orderId(orderId).start();
        finish();
    }

    @Click
    void btn_chakanpingjia() {
        SeeEvaluationActivity_.intent(this).orderId(orderId).start();
        finish();

    }

    /**
     * 取消订单
     */
    void cancelOrder() {
        // Shows the loader, requests cancellation and hides the loader whichever way the call
        // ends.
        showBlackLoading();
        APIManager.getInstance().Order_CancelOrder(this, orderId, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // The order event with code 1 is posted before the message is read, so
                    // listeners are told even if the message is missing. In that case getString
                    // throws, and the toast and finish are both skipped.
                    EventBus.getDefault().post(new OrderEvent(1));
                    String message = response.getString("message");
                    MyToast.showToast(OrderDetailsActivity.this, message);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can try again.
                hideProgressDialog();
                try {
                    String message = response.getString("message");
                    MyToast.showToast(OrderDetailsActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as cancelOrder but for confirming receipt, except that no OrderEvent is posted on
     * success.
     */
    void confirmReceipt() {
        showBlackLoading();
        APIManager.getInstance().Order_GoodsOrder(this, orderId, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    String message = response.getString("message");
                    MyToast.showToast(OrderDetailsActivity.this, message);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    String message = response.getString("message");
                    MyToast.showToast(OrderDetailsActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Click
    void btn_left() {
        finish();
    }

}
