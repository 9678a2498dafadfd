/*
 * Lets the user change the password. resetButton reads the three fields, checks them in order and
 * stops at the first problem with a toast. Only input that passes every check is sent to
 * member_UpPwd, with the old and new passwords. A successful reply shows the server's message and
 * closes the screen, while a failed one only hides the dialog and re-enables the button.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.LoginEditText;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
@EActivity(R.layout.activity_modifypassword)
public class ModifyPasswordActivity extends BaseActivity {

    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;
    @ViewById
    LoginEditText edt_old_pwd;
    @ViewById
    LoginEditText edt_pwd;
    @ViewById
    LoginEditText edt_repwd;

    @Extra
    String Phone;
    @Extra
    String Code;


    @AfterViews
    void initView() {
        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("修改密码");
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }

    @Click
    void resetButton(final View v) {
        String oldpwd = edt_old_pwd.getText().toString();
        String repwd = edt_repwd.getText().toString();
        String password = edt_pwd.getText().toString();
        // Checks run in this order: old password present, new password present, length 6 to 20
        // characters inclusive, then confirmation match. For example, a 5-character or
        // 21-character password is rejected before the match check.
        if (oldpwd.isEmpty()) {
            MyToast.showToast(this, "请输入原密码");
            return;
        } else if (password.isEmpty()) {
            MyToast.showToast(this, "密码不能为空");
            return;
        } else if (password.length() < 6 || password.length() > 20) {
            MyToast.showToast(this, "密码长度在6-20位字符");
            return;
        } else if (!repwd.equals(password)) {
            MyToast.showToast(this, "两次密码输入不一致");
            return;
        }

        showDialogLoading();
        // Only the old and new passwords are sent; the confirmation is checked locally.
        new APIManager().member_UpPwd(this, oldpwd, password, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                v.setEnabled(true);
                try {
                    // The message key is read from the reply; if it is missing, the JSONException
                    // toast shows instead and the screen stays open.
                    MyToast.showToast(context, response.getString("message"));
                    finish();
                } catch (JSONException e) {
                    MyToast.showToast(context, "修改密码出现异常");
                }

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                v.setEnabled(true);

            }
        });

    }


}
