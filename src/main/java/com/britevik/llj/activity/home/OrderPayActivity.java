/*
 * Shows a payment screen for one order and reports how the payment ended to the screen that opened
 * it. On start it requests the amount due for orderID and type; the reply fills price and the
 * labels, and paying is refused until price is set. Taps on the three rows choose payType. The pay
 * button then either calls order_pay_sx directly or checks that the needed app is installed and
 * starts AlipayActivity under PAY_RESULT. The SX callbacks, onActivityResult, the payWeixinEvent
 * subscriber and the back or left button all end in payResultSkip, which shows a toast and closes
 * the screen.
 */
package com.britevik.llj.activity.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.payment.AlipayActivity;
import com.britevik.llj.utils.MyToast;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_pay)
public class OrderPayActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_pay_sx;
    @ViewById
    ImageView iv_pay_alipay;
    @ViewById
    ImageView iv_pay_wechat;
    @ViewById
    TextView tv_sx;
    @ViewById
    TextView tv_price;
    
    Button payButton;
    
    /**
     * Passed to order_amount and order_pay_sx, so it must be set by the caller before the screen
     * opens.
     */
    @Extra
    int orderID;
    @Extra
    String orderNo;
    /**
     * Stored but not read by any method shown here.
     */
    @Extra
    int businessid;
    /**
     * Its val goes to the server with each amount and credit-pay request, and it decides the
     * notify_url path and how payResultSkip reports back; it must be non-null, since
     * getOrderAmount() calls type.getVal() straight away.
     */
    @Extra
    OrderFromType type;
    
    /**
     * Starts as credit pay to match the selected icon that initView() sets on iv_pay_sx.
     */
    PayType payType = PayType.PayTypeSX;
    
    /**
     * Codes 1 to 3 for the three payment rows; payButton switches on the constant itself rather
     * than on val.
     */
    enum PayType {
        PayTypeSX(1), //信用支付
        PayTypeAlipay(2), //支付宝支付
        PayTypeWechat(3); //微信支付
        private int val;
        
        private PayType(int val) {
            this.val = val;
        }
        
        public int getVal() {
            return val;
        }
        
        public void setVal(int val) {
            this.val = val;
        }
    }
    
    /**
     * The caller's screen; its val (0 to 3) is the number sent to the server, and payResultSkip
     * picks between an EventBus post and setResult from it.
     */
    public enum OrderFromType {
        OrderFromTypeSubmit(0), //订单提交支付
        OrderFromTypeOrder(1), //订单列表支付
        OrderFromTypeMerchant(2), //我要买单
        OrderFromTypeMerchantRecord(3); //买单记录
        
        private int val;
        
        private OrderFromType(int val) {
            this.val = val;
        }
        
        public int getVal() {
            return val;
        }
        
        public void setVal(int val) {
            this.val = val;
        }
    }
    
    /**
     * Stays null until the amount request succeeds; if that request fails, Failure only hides the
     * dialog, so payButton() keeps showing the waiting toast.
     */
    String price = null;
    
    @AfterViews
    void initView() {
        // Guarded so that a second call does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupNav();
        iv_pay_sx.setImageResource(R.mipmap.icon_delselected);
        getOrderAmount();
    }
    
    void getOrderAmount()//初始化金额
    {
        showDialogLoading("正在初始化金额...");
        // The second argument is the caller type's number (for example 1 for OrderFromTypeOrder),
        // not a payment type.
        APIManager.getInstance().order_amount(this, orderID, type.getVal(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // The amount is kept as the server's string and later passed unchanged as
                    // total_fee.
                    price = response.getJSONObject("rows").getString("PaymentAmount");
                    tv_sx.setText("授信支付(可用" + response.getJSONObject("rows").getString("Credit") + ")");
                    tv_price.setText("￥" + price);
                    response.getString("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
        
    }
    
    /**
     * Each branch sets payType and gives the selected icon to exactly one row, so the icons always
     * show the current choice.
     */
    @Click({R.id.ll_pay_sx, R.id.ll_pay_alipay, R.id.ll_pay_wechat})
    void Click_pay(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_sx:
                payType = PayType.PayTypeSX;
                iv_pay_sx.setImageResource(R.mipmap.icon_delselected);
                iv_pay_alipay.setImageResource(R.mipmap.icon_delselect);
                iv_pay_wechat.setImageResource(R.mipmap.icon_delselect);
                break;
            
            case R.id.ll_pay_alipay:
                payType = PayType.PayTypeAlipay;
                iv_pay_sx.setImageResource(R.mipmap.icon_delselect);
                iv_pay_alipay.setImageResource(R.mipmap.icon_delselected);
                iv_pay_wechat.setImageResource(R.mipmap.icon_delselect);
                break;
            
            case R.id.ll_pay_wechat:
                payType = PayType.PayTypeWechat;
                iv_pay_sx.setImageResource(R.mipmap.icon_delselect);
                iv_pay_alipay.setImageResource(R.mipmap.icon_delselect);
                iv_pay_wechat.setImageResource(R.mipmap.icon_delselected);
                break;
        }
    }
    
    /**
     * Asks the package manager for any activity that can VIEW this scheme URI; a null component
     * means nothing installed handles it.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        
        return componentName != null;
    }
    
    /**
     * Walks every installed package and compares names exactly; a null list counts as not
     * installed.
     */
    public static boolean isWeixinAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Click
    void payButton() {
        if (price == null) {
            MyToast.showToast(this, "正在初始化金额,请稍后...");
            return;
        }
        // Credit pay settles through the server in one call, while the other two hand off to
        // AlipayActivity and wait for its result in onActivityResult.
        switch (payType) {
            
            case PayTypeSX:
                APIManager.getInstance().order_pay_sx(this, orderID, type.getVal(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        payResultSkip(1);
                    }
                    
                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        payResultSkip(2);
                    }
                });
                break;
            case PayTypeAlipay:
                if (checkAliPayInstalled(OrderPayActivity.this)) {
                    Intent intent = new Intent(this, AlipayActivity.class);
                    intent.putExtra("OrderNum", orderNo);
                    intent.putExtra("total_fee", price);
                    // Order-flow callers get the plain notify path and merchant-bill callers the
                    // Business one; with a null type neither branch runs and no notify_url is
                    // added.
                    if ((type == OrderFromType.OrderFromTypeSubmit) || (type == OrderFromType.OrderFromTypeOrder)) {
                        intent.putExtra("notify_url", "api/Pay/Alipay");
                    } else if ((type == OrderFromType.OrderFromTypeMerchant) || (type == OrderFromType.OrderFromTypeMerchantRecord)) {
                        intent.putExtra("notify_url", "api/Pay/BusinessAlipay");
                    }
                    // "0" here and "1" in the next branch tell AlipayActivity which channel to
                    // use.
                    intent.putExtra("payType", "0");
                    startActivityForResult(intent, PAY_RESULT);
                } else {
                    MyToast.showToast(OrderPayActivity.this, "您还没安装支付宝噢，请使用其他支付方式！");
                }
                break;
            case PayTypeWechat:
                if (isWeixinAvailable(OrderPayActivity.this)) {
                    Intent intent = new Intent(this, AlipayActivity.class);
                    intent.putExtra("OrderNum", orderNo);
                    intent.putExtra("total_fee", price);
                    if ((type == OrderFromType.OrderFromTypeSubmit) || (type == OrderFromType.OrderFromTypeOrder)) {
                        intent.putExtra("notify_url", "api/Pay/WXPay");
                    } else if ((type == OrderFromType.OrderFromTypeMerchant) || (type == OrderFromType.OrderFromTypeMerchantRecord)) {
                        intent.putExtra("notify_url", "api/Pay/BusinessWXPay");
                    }
                    intent.putExtra("payType", "1");
                    startActivityForResult(intent, PAY_RESULT);
                } else {
                    MyToast.showToast(OrderPayActivity.this, "您还没安装微信噢，请使用其他支付方式！");
                }
                
                break;
        }
    }
    
    void setupNav() {
        tv_title.setText("订单支付");
    }
    
    @Click
    void btn_left() {
        // 3 is the cancel code in payResultSkip.
        payResultSkip(3);
    }
    
    /**
     * result 1 is success, 2 is failure and 3 is cancel; any other value does nothing. A Submit
     * caller is told through a payAlipayEvent (1 or -1) and gets no setResult, while the three
     * other types get RESULT_OK or RESULT_CANCELED; every matched branch then finishes.
     */
    void payResultSkip(final int result) {
        Log.e("type------lmm", "" + type);
        if (result == 1) {
            MyToast.showToast(this, getResources().getString(R.string.pay_success));
            if (type == OrderFromType.OrderFromTypeSubmit)//提交订单跳过来
            {
                EventBus.getDefault().post(new UserEvent.payAlipayEvent(1));
                finish();
            } else if (type == OrderFromType.OrderFromTypeOrder) //订单列表跳过来
            {
                setResult(RESULT_OK);
                finish();
            } else if (type == OrderFromType.OrderFromTypeMerchant) //我要买单跳过来
            {
                setResult(RESULT_OK);
                finish();
            } else if (type == OrderFromType.OrderFromTypeMerchantRecord) //买单记录跳过来
            {
                setResult(RESULT_OK);
                finish();
            }
            
        } else if ((result == 2) || (result == 3)) {
            // One branch serves both codes, and only the toast text differs: 2 shows pay_fail and
            // 3 shows pay_cancel.
            MyToast.showToast(this, getResources().getString(result == 2 ? R.string.pay_fail : R.string.pay_cancel));
            if (type == OrderFromType.OrderFromTypeSubmit)//提交订单跳过来
            {
                EventBus.getDefault().post(new UserEvent.payAlipayEvent(-1));
                finish();
            } else if (type == OrderFromType.OrderFromTypeOrder) //订单列表跳过来
            {
                setResult(RESULT_CANCELED);
                finish();
            } else if (type == OrderFromType.OrderFromTypeMerchant) //我要买单跳过来
            {
                setResult(RESULT_CANCELED);
                finish();
            } else if (type == OrderFromType.OrderFromTypeMerchantRecord) //买单记录跳过来
            {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
    
    /**
     * super is not called, so back always goes through the cancel path and the screen closes only
     * when payResultSkip matches the type.
     */
    @Override
    public void onBackPressed() {
        btn_left();
    }
    
    private static final int PAY_RESULT = 1111;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a result with no data leaves the screen open with no toast.
        if (requestCode == PAY_RESULT && (resultCode == RESULT_OK)) {
            if (data != null) {
                // A missing payCode defaults to -1 and so counts as a failure; only 1 counts as
                // success.
                int payCode = data.getIntExtra("payCode", -1);
                if(payCode == 1){
                    payResultSkip(1);
                }else{
                    payResultSkip(2);
                }
            }
        }
        
    }
    
    /**
     * Delivered on the main thread, because payResultSkip shows toasts and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.payWeixinEvent event) {
        int code = event.getResultCode();
        Log.e("code------lmm", "" + code);
        
        // 0 is success; -1 and -2 both go to failure (2), not to cancel (3); any other code is
        // ignored.
        if (code == 0) {
            payResultSkip(1);
        } else if (code == -1) {
            payResultSkip(2);
            //错误类型：用户不支持支付（没有安装微信）、网络问题、支付超时等。
        } else if (code == -2) {
            payResultSkip(2);
            //用户取消 （登录、支付）
        }
    }
    
}
