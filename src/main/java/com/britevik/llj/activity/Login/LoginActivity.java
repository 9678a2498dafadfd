/*
 * Signs a user in with phone and password, and also fetches a customer service number that the
 * register and forgot-password links offer to dial. Login takes two requests. First a server
 * timestamp is fetched; its value and id go into the request body and into the AES key and IV. The
 * key and IV are saved before the login call and later decrypt the response's data field. On
 * success the token, phone and member id are stored and the screen finishes with RESULT_OK. The
 * activity stays registered on EventBus from onCreate to onDestroy.
 */
package com.britevik.llj.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.britevik.common.Global;
import com.britevik.common.LoginEditText;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.md5.MakeMD5;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.model.TimeStampModel;
import com.britevik.llj.utils.MatchUtil;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById
    LoginEditText edt_phone;
    @ViewById
    LoginEditText edt_pwd;
    @ViewById
    Button reg_btn;
    @ViewById
    ImageView iv_yan;
    /**
     * Whether the password shows as plain text. It is flipped by rl_yan and starts hidden.
     */
    boolean showpass = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Holds the service number from loadServiceData, not the user's phone. It stays null until
     * that request succeeds, and while it is null the register and forgot links only show a
     * waiting toast.
     */
    String phone = null;

    @AfterViews
    void initView() {
        reg_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // This starts as soon as the views are bound. A failed request is not retried.
        loadServiceData();
    }

    void loadServiceData() {
        APIManager.getInstance().login_service_phone(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    // A response without dynamic.ServiceTel throws JSONException, which is only
                    // logged, and the field stays null.
                    phone = response.getJSONObject("dynamic").getString("ServiceTel");
                    PrefsUtil.setString(context, "kefu", phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
            }
        });
    }


    @Click
    void login_btn(final View v) {
        // This local phone hides the service-number field, so the whole login chain below uses the
        // number the user typed.
        final String phone = edt_phone.getText().toString().trim();

        String pwd = edt_pwd.getText().toString();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机码");
        } else if (!MatchUtil.isPhone(phone)) {
            MyToast.showToast(this, "请输入正确的手机号码");
        } else if (pwd.isEmpty()) {
            MyToast.showToast(this, "请输入密码");
        } else {
            v.setEnabled(false);
            // The keyboard is hidden before the loading overlay appears, and the null check covers
            // a missing system service.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showBlackLoading("登录中...");
            // The raw password is not passed to any request here. It is hashed with MD5 twice:
            // characters 2 to 31 of the first digest are hashed again, and characters 0 to 29 of
            // that result are kept. So pwd_md5 is "XB" plus 30 characters, 32 in all.
            final String pwd_md5 = "XB"+ MakeMD5.makeMD5(MakeMD5.makeMD5(pwd).substring(2, 32)).substring(0, 30);
            APIManager.getInstance().getTimeStamp(this, new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(final Context context, Object model) {
                    final TimeStampModel timeStampModel = (TimeStampModel) model;
                    // Login token and AES key/iv are derived from the hashed credentials and the server timestamp
                    String phone_md5 = MakeMD5.makeMD5(MakeMD5.makeMD5(phone)).substring(2, 32);
                    // The token has 60 characters: 30 from a digest of phone_md5 and 30 from a
                    // digest of pwd_md5, so the phone and password appear in it only in hashed
                    // form.
                    String token = MakeMD5.makeMD5(phone_md5).substring(0, 30) + MakeMD5.makeMD5(pwd_md5).substring(2, 32);
                    JSONObject dynamic = new JSONObject();
                    try {
                        dynamic.put("ticks", timeStampModel.getVal());
                        dynamic.put("ticksid", timeStampModel.getID());
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // The key mixes phone_md5 with the timestamp value, and the IV mixes it with
                    // the timestamp id. With "XB" in front, the key is 2 + 30 = 32 characters and
                    // the IV is 2 + 14 = 16.
                    final String key ="XB"+ MakeMD5.makeMD5(phone_md5 + timeStampModel.getVal()).substring(2, 32);
                    final String iv = "XB"+MakeMD5.makeMD5(phone_md5 + timeStampModel.getID()).substring(2, 16);

                    // These are saved to preferences before the login request; the decrypt below
                    // uses the local copies.
                    PrefsUtil.setString(context, Global.KEY_XB, key);
                    PrefsUtil.setString(context, Global.IV_XB, iv);
                    APIManager.getInstance().user_login(LoginActivity.this, dynamic,token, new APIManager.APIManagerInterface.baseBlock() {
                        @Override
                        public void Success(Context context, JSONObject response, int result) {
                            hideProgressDialog();
                            v.setEnabled(true);
                            try {
                                String data = response.getString("data");
                                // The data is decrypted with this attempt's IV and key, because
                                // each new timestamp gives a different pair. A missing field, a
                                // failed decrypt or bad JSON all land in the catch, and the screen
                                // stays open.
                                String decrypted = AESOperator.getInstance().decrypt(data, iv, key);
                                JSONObject jsonObject = new JSONObject(decrypted);
                                PrefsUtil.setString(context, "token", jsonObject.getString("token"));
                                PrefsUtil.setString(context, Global.PHONE_XB, phone);
                                PrefsUtil.setInt(context, Global.MID, jsonObject.getInt("mid"));
                                MyToast.showToast(context, "登录成功");
                                setResult(RESULT_OK);
                                finish();
                            } catch (Exception e) {
                                MyToast.showToast(LoginActivity.this, "登录出现错误");
                            }
                        }

                        @Override
                        public void Failure(Context context, JSONObject response, int result) {
                            hideProgressDialog();
                            v.setEnabled(true);
                        }
                    });
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    hideProgressDialog();
                    v.setEnabled(true);
                }
            });
        }
    }


    @Click
    void reg_btn(View v) {
        if (this.phone == null) {
            MyToast.showToast(this, "正在加载信息,请稍后...");
        } else {
            AlertViewInterface.AlertViewInterface_Common callback = new AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    // Only position 0 opens the dialer. ACTION_DIAL fills in the number but does
                    // not place the call.
                    if (position == 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            };
            alertview("联系客服", "如需注册账号，请联系客服电话：" + phone, callback);
        }
    }

    @Click
    void rl_yan() {
        showpass = !showpass;
        if (showpass) {
            edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_yan.setImageResource(R.mipmap.login_yan);
        } else {
            edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_yan.setImageResource(R.mipmap.login_no_yan);
        }

        CharSequence charSequence = edt_pwd.getText();
        // The cursor is moved after the last character so typing carries on at the end after the
        // toggle.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set so the caller can tell a dismissed login from a successful one.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Click
    void tv_forget() {
        if (this.phone == null) {
            MyToast.showToast(this, "正在加载信息,请稍后...");
        } else {
            AlertViewInterface.AlertViewInterface_Common callback = new AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            };
            alertview("联系客服", "如需找回密码，请联系客服电话：" + phone, callback);
        }
    }

    @Click
    void tv_about() {
        // No url is passed. The type value, 1 here and 2 for contact, is the only thing that tells
        // the two links apart.
        WebActivity_.intent(this).url(null).type(1).start();
    }

    @Click
    void tv_contact() {
        WebActivity_.intent(this).url(null).type(2).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.registerEvent event) {
        // A registration event closes this login screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, before super.onDestroy, matches the register in onCreate so the bus
        // drops its reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
