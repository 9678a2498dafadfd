/*
 * Sends one feedback message. The trimmed text must not be empty; tool_addMsg is then called under
 * the loading dialog. The screen closes only on success, so after a failure the text is still
 * there to send again.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 意见反馈: sends the typed text with tool_addMsg and closes on success.
 */
@EActivity(R.layout.activity_suggest)
public class SuggestActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText edt_content;

    @AfterViews
    void init() {
        tv_title.setText("意见反馈");
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void btn_submit() {
        // Trimming means a message of spaces alone counts as empty.
        String msg = edt_content.getText().toString().trim();
        if (msg.isEmpty()) {
            MyToast.showToast(this, "请输入您的意见");
            return;
        }
        showDialogLoading();
        // Success does not look at result: reaching it is enough to show 提交成功 and close.
        APIManager.getInstance().tool_addMsg(this, msg, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                MyToast.showToast(context, "提交成功");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }
}
