/*
 * Lets a user who forgot the password ask for a reset code by SMS for a phone number, then check
 * that code with the server before moving on. Both click handlers check the phone the same way:
 * first that it is not empty, then its format. Both also store what they read in the shared phone
 * and code fields. ForgetActivity1_ is opened with the phone and code as extras only after the
 * server accepts the code, and then this screen closes.
 */
package com.britevik.llj.activity.Login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

@EActivity(R.layout.activity_findpass)
public class FindPassActivity extends BaseActivity {

    @ViewById
    View loginButton;
    @ViewById
    EditText editName;
    @ViewById
    EditText editPassword;
    @ViewById
    TextView  tv_title;
    @ViewById
    ImageButton btn_left;

    @ViewById
    ValidePhoneView sendCode;

    /**
     * These are read again inside the verify callback when it opens the next screen.
     */
    String phone;
    String code;

    @AfterViews
    void init(){
        tv_title.setText("忘记密码");

    }



    @Click
    void sendCode(View button){

        phone = editName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast(this, "请输入手机号码");
        } else if (!MatchUtil.isPhone(phone)) {
            MyToast.showToast(this, "手机格式不正确");
        }else {
            // The button is disabled before the request so a second tap cannot send again. The
            // failure callback restores the label and re-enables the button, while the success
            // callback only calls startTimer.
            button.setEnabled(false);
            sendCode.setText("发送中...");
            APIManager.getInstance().tool_SendCodeWith(this, CodeType.Reset.getVal(), phone, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    sendCode.startTimer();
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    sendCode.setText("发送");
                    button.setEnabled(true);
                }
            });
        }

    }

    @Click
    void loginButton(View view){

         phone = editName.getText().toString().trim();
         code = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast(this, "请输入手机号码");
        } else if (!MatchUtil.isPhone(phone)) {
            MyToast.showToast(this, "手机格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.showToast(this, "请输入验证码");
        }else {
            // The loading dialog and the disabled button cover the request, and each callback
            // hides the dialog and re-enables the button.
            showDialogLoading();
            view.setEnabled(false);
            APIManager.getInstance().member_resetQR(this, code, phone, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                    // The checked phone and code are passed on so the next screen can submit them
                    // with the new password. The call to finish removes this screen from the back
                    // stack.
                    ForgetActivity1_.intent(context).phone(phone).code(code).start();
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


    @Click
    void btn_left(){
        finish();
    }

}
