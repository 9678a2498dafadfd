/*
 * Drives the personal-centre screen: it shows the avatar and nickname, and sends each tap either
 * to the login screen or to the chosen screen, depending on whether the "token" preference is
 * null. getUserData calls the member-info API. On success it inserts or updates the local
 * UserModel row through LitePal and posts updateUserInfoEvent on EventBus. This fragment's own
 * subscriber receives that event, stores the model and redraws the header. Login and register
 * events trigger a fresh fetch. The EventBus registration made in onCreate is removed in
 * onDestroy, so the subscribers only fire while the fragment exists.
 */
package com.britevik.llj.fragment.person;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.britevik.common.ImageLoadTool;
import com.britevik.common.widget.CircleImageView;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.person.CashOrderActivity_;
import com.britevik.llj.activity.person.FAQActivity_;
import com.britevik.llj.activity.person.MessageActivity_;
import com.britevik.llj.activity.person.SettingActivity_;
import com.britevik.llj.activity.person.SuggestActivity_;
import com.britevik.llj.activity.person.UserInfoActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

@EFragment(R.layout.fragment_person)
public class PersonFragment extends BaseLazyFragment {

    /**
     * Request code used when the header rows open the login screen for a result.
     */
    private static final int LOGIN_RESULT = 100;
    /**
     * Latest profile. It is null until an API success or an update event arrives, and while null
     * the header shows the login prompt and the borrowings entry opens login.
     */
    private UserModel userModel;

    @ViewById CircleImageView img_head;
    @ViewById TextView login_text;
    @ViewById TwinklingRefreshLayout refresh;

    @AfterViews
    void init() {
        // Pull-to-refresh simply reloads the user data.
        initRefresh(refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getUserData();
            }
        });
    }

    @Click
    void login_Rela() {
        // Being logged in is judged only by a null token; a missing profile does not count here.
        if (PrefsUtil.getString(getContext(), "token") == null) {
            LoginActivity_.intent(getContext()).startForResult(LOGIN_RESULT);
        } else {
            UserInfoActivity_.intent(getContext()).start();
        }
    }

    @Click
    void perData_Rela() {
        if (PrefsUtil.getString(getContext(), "token") == null) {
            LoginActivity_.intent(getContext()).startForResult(LOGIN_RESULT);
        } else {
            UserInfoActivity_.intent(getContext()).start();
        }
    }

    /**
     * The first time the fragment becomes visible it loads data; later visibility changes do
     * nothing, so updates come only from refresh or events.
     */
    @Override
    public void onFirstUserVisible() {
        getUserData();
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    void getUserData() {
        // The local step runs first and the API step after it; the API step alone updates the
        // views, through the event path.
        getUserDataWithLocal();
        getUserDataWithAPI();
    }

    //    常见问题
    @Click
    void FAQ_Rela() {
        FAQActivity_.intent(this).start();
    }

    void getUserDataWithLocal() {
    }

    //    消息
    @Click
    void message_Rela() {
        if (PrefsUtil.getString(getContext(), "token") == null) {
            // Login is started without a request code here, unlike the header rows, so no result
            // comes back under LOGIN_RESULT.
            LoginActivity_.intent(getContext()).start();
        } else {
            MessageActivity_.intent(this).start();
        }
    }


    void setUserInfoToView() {
        // The prompt appears if either the token or the profile is missing, and an empty image URL
        // is passed for the avatar.
        if (PrefsUtil.getString(getContext(), "token") == null || userModel == null) {
            login_text.setText("请点击登录");
            ImageLoader.getInstance().displayImage("", img_head, ImageLoadTool.options);

        } else {
            ImageLoader.getInstance().displayImage(userModel.getHeadImg(), img_head, ImageLoadTool.options);
            login_text.setText(userModel.getNickName());
        }
    }

    //    我的借款
    @Click
    void MyBorrowings_Rela() {
        // This entry needs both a token and a loaded profile, which is stricter than the other
        // gated entries.
        if (PrefsUtil.getString(getContext(), "token") == null || userModel == null) {
            LoginActivity_.intent(getContext()).start();
        } else {
            CashOrderActivity_.intent(getContext()).start();
        }
    }


    void getUserDataWithAPI() {
        // With no token no request is sent; the header is reset and the refresh spinner is stopped
        // at once.
        if (PrefsUtil.getString(getContext(), "token") == null) {
            setUserInfoToView();
            refresh.finishRefreshing();
        } else {
            new APIManager().member_MemberInfo(getContext(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    // The spinner is stopped before anything else, so it also ends when the model
                    // is null.
                    refresh.finishRefreshing();
                    userModel = (UserModel) model;
                    if (userModel != null) {
                        // Looks for a stored row whose uid matches, turning the numeric UID into a
                        // string for the query.
                        UserModel user = DataSupport.where("uid = ?", userModel.getUID() + "").findFirst(UserModel.class);
                        if (user == null) {
                            // No row yet: the profile is inserted and its UID is also saved as the
                            // "user_id" preference.
                            userModel.save();
                            PrefsUtil.setString(context, "user_id", String.valueOf(userModel.getUID()));
                            Log.e("1", "添加--------->> user");
                        } else {
                            // A row exists: it is overwritten through LitePal's update by id, and
                            // "user_id" is left unchanged.
                            userModel.update(userModel.getId());
                            Log.e("1", "修改-------->> user");
                        }
                        DataSupport.findAll(UserModel.class);

                    }
                    // The event is posted even when the model is null, so the subscriber below
                    // then shows the login prompt.
                    EventBus.getDefault().post(new UserEvent.updateUserInfoEvent(userModel));
                }

                @Override
                public void Failure(Context context, JSONObject obj) {
                    // On failure the previous userModel and header stay as they were.
                    refresh.finishRefreshing();
                }
            });
        }
    }

//    法律声明
    @Click
    void law_Rela() {
        WebActivity_.intent(getContext()).pagePolicyCode(WebActivity.PagePolicyCode.Liability).start();
    }

//    意见反馈
    @Click
    void word_Rela() {
        if (PrefsUtil.getString(getContext(), "token") == null) {
            LoginActivity_.intent(getContext()).start();
        } else {
            SuggestActivity_.intent(getContext()).start();
        }
    }

    //    个人设置
    @Click
    void setting_btn() {
        SettingActivity_.intent(getContext()).start();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.loginEvent event) {
        getUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.registerEvent event) {
        getUserData();
    }

    /**
     * The header is redrawn here and not in Success, so any poster of this event updates both the
     * model and the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.updateUserInfoEvent event) {
        userModel = event.userModel;
        setUserInfoToView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscribers to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
