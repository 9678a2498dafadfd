/*
 * Loads the loan user's profile into read-only labels and editable fields, and saves the editable
 * ones. userModel is the loaded profile: save does nothing until it is set, and on success the
 * sent values are written back into it before it is posted as updateUserInfoEvent, so subscribers
 * get the whole profile with the edits. Mobile and real name are only shown and are never sent.
 */
package com.britevik.llj.activity.person;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MyToast;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料 of the loan user: loaded with member_MemberInfo; nickname, sex (1 男, 2 女), birthday and
 * company are saved with member_UpdateMember, and the profile tab is told through
 * UserEvent.updateUserInfoEvent.
 */
@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {

    @ViewById
    TextView tv_title, tv_mobile, tv_truename, tv_birthday;
    @ViewById
    ImageView img_head;
    @ViewById
    EditText edt_nickname, edt_company;
    @ViewById
    RadioButton rb_man, rb_woman;

    /**
     * Null until member_MemberInfo succeeds with a profile; btn_save uses this as its check that
     * the profile has loaded.
     */
    UserModel userModel;

    @AfterViews
    void init() {
        tv_title.setText("个人资料");
        showDialogLoading();
        APIManager.getInstance().member_MemberInfo(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                userModel = (UserModel) object;
                if (userModel == null) return;
                // The avatar is shown round at size 70; this class gives it no click handler.
                ImageUtils.setRoundImgUrl(context, img_head, userModel.getHeadImg(), 70);
                tv_mobile.setText(userModel.getMobile());
                tv_truename.setText(userModel.getTrueName());
                edt_nickname.setText(userModel.getNickName());
                edt_company.setText(userModel.getCompanyName());
                // Sex 1 checks 男 and 2 checks 女; any other value leaves both unchecked.
                rb_man.setChecked(userModel.getSex() == 1);
                rb_woman.setChecked(userModel.getSex() == 2);
                tv_birthday.setText(userModel.getBirthday());
            }

            @Override
            public void Failure(Context context, JSONObject object) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void tv_birthday() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date, not on the birthday already shown.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                tv_birthday.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Click
    void btn_save() {
        if (userModel == null) return;
        // These values are final so the Success callback writes back exactly what was sent.
        final String nickName = edt_nickname.getText().toString().trim();
        if (nickName.isEmpty()) {
            MyToast.showToast(this, "请输入昵称");
            return;
        }
        // If neither button is checked, sex is sent as 0.
        final int sex = rb_man.isChecked() ? 1 : rb_woman.isChecked() ? 2 : 0;
        final String birthday = tv_birthday.getText().toString();
        final String company = edt_company.getText().toString().trim();
        // The four edited values go out under these keys: sex as a number, the rest as strings,
        // and birthday as shown, which may be empty.
        JSONObject params = new JSONObject();
        try {
            params.put("NickName", nickName);
            params.put("Sex", sex);
            params.put("Birthday", birthday);
            params.put("CompanyName", company);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showDialogLoading();
        APIManager.getInstance().member_UpdateMember(this, params, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // The model changes only after a success, so a failed save leaves it, and what
                // subscribers last received, unchanged.
                userModel.setNickName(nickName);
                userModel.setSex(sex);
                userModel.setBirthday(birthday);
                userModel.setCompanyName(company);
                // The same model object, now holding the edits, is posted to subscribers.
                EventBus.getDefault().post(new UserEvent.updateUserInfoEvent(userModel));
                MyToast.showToast(context, "保存成功");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }
}
