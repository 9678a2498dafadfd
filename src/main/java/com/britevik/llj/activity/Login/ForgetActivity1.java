/*
 * Final step of the password reset: it takes the phone and the checked code handed over as extras,
 * asks for the new password twice, and sends all three to the server. The checks run in order:
 * empty, then MatchUtil.isLegalPwd (the toast says 6 to 20 characters), then whether the two
 * entries match. Only the first check that fails is reported.
 */
package com.britevik.llj.activity.Login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britevik.common.LoginEditText;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.MatchUtil;
import com.britevik.llj.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_forget1)
public class ForgetActivity1 extends BaseActivity {

    @ViewById
    LoginEditText editPassword;
    @ViewById
    LoginEditText editPassword1;
    @Extra
    String phone;
    @Extra
    String code;
    @ViewById
    TextView tv_title;

    @AfterViews
    void initView() {
        tv_title.setText("重置密码");
    }

    @Click
    void btnConfirm(View view) {
        // editPassword holds the repeated entry and editPassword1 holds the password that is sent.
        // Only the sent one is checked for being empty and legal; the repeat is only compared with
        // it.
        String repwd = editPassword.getText().toString().trim();
        final String password = editPassword1.getText().toString().trim();
        if (password.isEmpty()) {
            MyToast.showToast(this, "密码不能为空");
        } else if (!MatchUtil.isLegalPwd(password)) {
            MyToast.showToast(this, "密码长度在6-20位字符");
        }else if (!repwd.equals(password)){
            MyToast.showToast(this,"两次密码输入不一致");
        }else {
            showDialogLoading();
            new APIManager().member_resetPwd(this, code, phone, password, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                    view.setEnabled(true);
                    try {
                        // The server's message field is shown as the result. If the response has
                        // no such field, getString throws, the generic error toast appears
                        // instead, and the screen stays open.
                        MyToast.showToast(context,response.getString("message"));
                        finish();
                    }catch (JSONException e){
                        MyToast.showToast(context,"重置密码出现异常");
                    }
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
