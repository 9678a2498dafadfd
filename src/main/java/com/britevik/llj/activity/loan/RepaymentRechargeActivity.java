/*
 * Shows the amount due on a loan repayment, lets the user choose online repayment or a manual
 * transfer, and submits the repayment to the server. initView starts the asynchronous fetch of the
 * official transfer accounts and remark format, then fills in the amount. The picker stores the
 * chosen index in payStyle. That index decides both the transfer instructions shown in the WebView
 * and the branch taken by btn_submit and submitInfo. A successful transfer submission posts
 * LoanEvent.repaid and finishes; because the activity also subscribes to that event, any repaid
 * post closes it.
 */
package com.britevik.llj.activity.loan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.customview.NoScrollWebView;
import com.britevik.llj.event.LoanEvent;
import com.britevik.llj.model.RepayModel;
import com.britevik.llj.utils.MyToast;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_repayment_recharge)
public class RepaymentRechargeActivity extends BaseActivity {

    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;


    /**
     * setDataToView checks this for null, but the picker callback and submitInfo read it without a
     * check. objectType 0 charges paymoney; any other type charges adoptBackM plus finePayable.
     */
    @Extra
    RepayModel repayModel;


    /**
     * Index into list: 0 is online repayment, 1 and 2 are the two transfer options. It is sent to
     * the server as is, except that 0 becomes 3.
     */
    int payStyle = 0;

    private OptionsPickerView payStylePicker;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_money_tip;
    @ViewById
    TextView tv_payStyle;

    @ViewById
    NoScrollWebView wv_detail;

    /**
     * Entry order matters: positions 1 and 2 select zfbAccount and wxAccount in the picker
     * callback.
     */
    private ArrayList<String> list = new ArrayList<>();

    @AfterViews
    void initView() {
        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("自助还款");
        // getAccountInfo only starts a request, so the account fields stay unset until its
        // callback runs.
        getAccountInfo();
        setDataToView();
    }

    void setDataToView() {
        // Appended on each call; initView calls this once, so the list holds three entries.
        list.add("线上还款");
        list.add("支付宝支付");
        list.add("微信支付");

        if (repayModel != null) {
            if (repayModel.getObjectType() == 0) {
                tv_money_tip.setText("应扣费用: ");
                tv_money.setText(Global.fmtMoney(repayModel.getPaymoney()));
            } else {
                tv_money_tip.setText("还款费用: ");
                // For example, adoptBackM 100 and finePayable 5 give 105, formatted by fmtMoney.
                tv_money.setText(Global.fmtMoney(repayModel.getAdoptBackM() + repayModel.getFinePayable()));
            }
            tv_payStyle.setText(list.get(0));
            wv_detail.setVisibility(View.GONE);
        }
    }


    @Click
    void ll_select_date() {
        payStylePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Rejects a picker index past the end of list before it is stored in payStyle.
                if (options1 > list.size() - 1) {
                    MyToast.showToast(RepaymentRechargeActivity.this, "选择出错");
                    return;
                }
                payStyle = options1;
                tv_payStyle.setText(list.get(options1));
                if (payStyle != 0) {
                    // Builds the transfer instructions as HTML: index 1 uses zfbAccount and 2 uses
                    // wxAccount, and the amount uses the same formula as setDataToView.
                    String str = "<span style='color:#ff8400;font-size:15px;'>1.请将应还款打入到指定的官方账号中，转账时请务必按照备注格式添加备注<br/><br/>2.转账完成后，请回到APP进行下步操作</span><br/>官方账号:  "
                            + (options1 == 1 ? zfbAccount : wxAccount)
                            + "<br/><br/>转账金额:  <span style='color:#ff8400;font-size:15px;'>"
                            + (repayModel.getObjectType() == 0 ? Global.fmtMoney(repayModel.getPaymoney()) : Global.fmtMoney(repayModel.getAdoptBackM() + repayModel.getFinePayable()))
                            + "元</span><br/><br/>转账格式备注:  "
                            + Global.clearNull(bzgeshi);
                    wv_detail.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                    wv_detail.setVisibility(View.VISIBLE);
                } else {
                    wv_detail.setVisibility(View.GONE);
                }
            }
        })
                .build();
        payStylePicker.setPicker(list);//添加数据
        payStylePicker.show();
    }

    @Click
    void btn_submit() {
        // The online path passes a fixed non-empty remark, so it passes the empty check in
        // submitInfo. The transfer paths ask the user for the remark in a dialog.
        if (payStyle == 0) {
            submitInfo("在线还款");
        } else {
            final EditText remarkInput = new EditText(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("还款确认").setIcon(android.R.drawable.ic_dialog_info).setView(remarkInput).setNegativeButton(
                    "取消", null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    submitInfo(remarkInput.getText().toString());
                }
            });
            builder.show();
        }
    }

    void submitInfo(String info) {
        // An empty remark stops here, before the loading indicator is shown.
        if (info.isEmpty()) {
            MyToast.showToast(this, "请输入转账备注");
            return;
        }
        float back;
        if (repayModel.getObjectType() == 0)
            back = repayModel.getPaymoney();
        else
            back = repayModel.getAdoptBackM() + repayModel.getFinePayable();

        showBlackLoading("正在提交...");
        // The amount uses the same objectType rule as the display. objectType is narrowed to int
        // for the request.
        APIManager.getInstance().loan_RenewPayWithRenewid(this,
                repayModel.getRenewid(),
                back,
                payStyle == 0 ? 3 : payStyle,
                info, (int) repayModel.getObjectType(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        try {
                            // On the online path the response "data" is a URL opened in
                            // WebActivity under the Pay policy, and this screen stays open. On the
                            // transfer path the server message is shown, the repaid event is
                            // posted and the screen closes.
                            if (payStyle == 0) {
                                String data = response.getString("data");
                                WebActivity_.intent(RepaymentRechargeActivity.this)
                                        .pagePolicyCode(WebActivity.PagePolicyCode.Pay)
                                        .url(data)
                                        .start();
                            } else {
                                MyToast.showToast(context, response.getString("message"));
                                EventBus.getDefault().post(new LoanEvent.repaid());
                                finish();
                            }

                        } catch (JSONException e) {
                            MyToast.showToast(context, e.getMessage());
                        }
                        // Reached after both a normal result and a JSONException, so the loading
                        // indicator is hidden in either case.
                        hideProgressDialog();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        hideProgressDialog();
                    }
                });
    }

    String wxAccount;
    String zfbAccount;
    String bzgeshi;

    void getAccountInfo() {
        // "data" holds a JSON string that is parsed a second time. If a key is missing, getString
        // throws, the error is toasted, and the later fields keep their previous values.
        APIManager.getInstance().getBasicInfo(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    String data = response.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    wxAccount = Global.clearNull(dataJson.getString("GFWXZH"));
                    zfbAccount = Global.clearNull(dataJson.getString("GFZFBZH"));
                    bzgeshi = Global.clearNull(dataJson.getString("RemarkGS"));
                } catch (JSONException e) {
                    MyToast.showToast(context, e.getMessage());
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }

    /**
     * Also closes this screen when another component posts a repaid event.
     */
    @Subscribe
    public void onMessage(LoanEvent.repaid event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unregister in onDestroy, so the subscriber is removed
        // when the activity ends.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


}
