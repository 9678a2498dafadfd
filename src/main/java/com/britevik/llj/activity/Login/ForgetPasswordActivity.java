/*
 * Another forgot-password screen: it sends a reset code to a phone and checks it before opening
 * ForgetActivity1_ with the phone and code. Unlike FindPassActivity, it reads the phone without
 * trimming and keeps no fields between clicks. It also counts a send as successful only when the
 * result is 1. Both handlers check that the phone is not empty and then check its format before
 * making any request.
 */
package com.britevik.llj.activity.Login;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.LoginEditText;
import com.britevik.common.ui.BaseActivity;
import com.britevik.common.widget.ValidePhoneView;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.cEnum.CodeType;
import com.britevik.llj.utils.MatchUtil;
import com.britevik.llj.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_forgetpassword)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewById
    LoginEditText edt_phone;

    @ViewById
    LoginEditText editCode;
    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;

    @AfterViews
    void initView() {

        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("忘记密码");
    }

    @Click
    void sendCode(View view) {
        // The click target is the code button itself, so this cast expects the sendCode view in
        // the layout to be a ValidePhoneView; any other view type throws ClassCastException.
        final ValidePhoneView phoneBtn = (ValidePhoneView) view;
        String phone = edt_phone.getText().toString();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号码!");
        } else if (!MatchUtil.isPhone(phone)) {
            MyToast.showToast(this, "请输入正确的手机号码!");
        } else {
            view.setEnabled(false);
            phoneBtn.setText("发送中...");
            new APIManager().tool_SendCodeWith(this, CodeType.Reset.getVal(), phone, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    // A Success callback whose result is not 1 is handled like a failure. For
                    // example, a result of 0 restores the "send" label and re-enables the button
                    // instead of starting the timer, so the user can try again.
                    if (result == 1) {
                        phoneBtn.startTimer();
                    } else {
                        phoneBtn.setText("发送");
                        view.setEnabled(true);
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    phoneBtn.setText("发送");
                    view.setEnabled(true);
                }
            });
        }
    }

    @Click
    void next(final View view) {
        String phone = edt_phone.getText().toString();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号码!");
        } else if (!MatchUtil.isPhone(phone)) {
            MyToast.showToast(this, "请输入正确的手机号码!");
        } else {
            // The code field is read only after the phone passes. So if the code is empty and the
            // phone is malformed, only the phone error is shown.
            final String code = editCode.getText().toString();
            if (code.isEmpty()) {
                MyToast.showToast(this, "请输入验证码");
            } else {
                showBlackLoading();
                new APIManager().member_resetQR(this, code, phone, new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        hideProgressDialog();
                        // The outer activity, not the callback's context, starts the intent.
                        // finish follows, so pressing Back on the reset screen does not come back
                        // here.
                        ForgetActivity1_.intent(ForgetPasswordActivity.this).code(code).phone(phone).start();
                        view.setEnabled(true);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        hideProgressDialog();
                        view.setEnabled(true);
                    }
                });

            }
        }
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }
}
