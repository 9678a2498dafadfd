/*
 * Shows a personal-center screen: the logged-in member's avatar, nickname, credit, integral and
 * welfare figures, and badge counts for orders and messages, or a placeholder state when nobody is
 * logged in. On first visibility it subscribes to EventBus, installs the pull-to-refresh listener
 * and the scroll-linked title bar, then renders the login state. Each later visibility re-renders
 * it. Member data comes from APIManager.Member_getInfo, whose callbacks fill the views and end any
 * refresh in progress. Taps on entries are gated by login, and OrderEvent messages can switch
 * MainActivity tabs or reload the data.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.common.util.ObservableScrollView;
import com.britevik.common.util.interfaces.OnScrollChangedCallback;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.main.MainActivity;
import com.britevik.llj.activity.nearby.PayBillRecordActivity_;
import com.britevik.llj.activity.person.AddressActivity_;
import com.britevik.llj.activity.person.CollectionActivity_;
import com.britevik.llj.activity.person.CompanyBenefitActivity_;
import com.britevik.llj.activity.person.CreditpointsActivity_;
import com.britevik.llj.activity.person.EssentialInformationActivity_;
import com.britevik.llj.activity.person.IntegralActivity_;
import com.britevik.llj.activity.person.MyNewsActivity_;
import com.britevik.llj.activity.person.MyOrderListActivity_;
import com.britevik.llj.activity.person.MyOrderReturnActivity_;
import com.britevik.llj.activity.person.PromoterRedDenvelopeActivity_;
import com.britevik.llj.activity.person.RecommendBusinessmanActivity_;
import com.britevik.llj.activity.person.SeeEvaluationActivity_;
import com.britevik.llj.activity.person.SettingActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.PersonCenterModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.ImageUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseLazyFragment {
    private static final int LOGIN_CODE_CART = 1000;
    /**
     * Request code passed with startForResult when the login alert in clickItem opens
     * LoginActivity.
     */
    private static final int LOGIN_CODE_MINE = 2000;

    /**
     * Last successful Member_getInfo result. It is null until the first success and is replaced on
     * each later one.
     */
    PersonCenterModel personCenterModel;

    @ViewById
    ImageView img_head;
    @ViewById
    TextView login_text;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ImageButton btn_set;
    @ViewById
    TextView tv_credit;
    @ViewById
    TextView tv_welfare;
    @ViewById
    TextView tv_integral;
    @ViewById
    Button btn_dfk;
    @ViewById
    Button btn_daifahuo;
    @ViewById
    Button btn_daishouhuo;
    @ViewById
    Button btn_tuikuan;
    @ViewById
    Button btn_message;
    @ViewById
    TextView tv_title_name;
    @ViewById
    TextView tv_title;
    @ViewById
    RelativeLayout login_Rela;
    @ViewById
    RelativeLayout rl_info;
    @ViewById
    RelativeLayout nav_bg;
    @ViewById
    ObservableScrollView sv_person;
    @ViewById
    LinearLayout ll_shouxin, ll_jifen, ll_companybenefit;
    @ViewById
    ImageButton btn_news;
    @ViewById
    RelativeLayout rl_collect, rl_order, rl_daifukuan, rl_daifahuo, rl_daishouhuo, rl_tuikuan, rl_evaluate,rl_address;

    /**
     * Counter read by taskResult: the progress dialog is hidden and the counter reset to 0 only
     * when it equals exactly 1.
     */
    int taskcount = 0;

    @Override
    public void onFirstUserVisible() {
        // Unregistering first and registering only when not already registered leaves a single
        // registration, so events are not delivered twice if this runs again.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The refresh and scroll listeners are installed before showLoginState, because getData's
        // callbacks call finishRefreshing on layout_refresh.
        init_data();
        setupNav();
        showLoginState();
    }

    public void init_data() {

        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A logged-out pull ends the refresh at once so the spinner does not stay visible
                // with no request behind it.
                if (UserModel.isLogin(getContext())) {
                    getData();
                } else {
                    layout_refresh.finishRefreshing();
                }
            }
        });
    }

    void setupNav() {
        sv_person.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {

                // The ratio is set first, but the else branch overrides it with 0 below 150. For
                // example, t = 75 gives 0.5, which is then replaced by 0. At t = 150 the alpha is
                // 1.0 and the title appears. The bar therefore jumps from transparent to opaque
                // rather than fading, and a negative overscroll t also ends at 0.
                float newAlpha = (float) t / 150;
                nav_bg.setAlpha(newAlpha);
                if (t >= 150) {
                    tv_title_name.setVisibility(View.VISIBLE);

                } else {
                    tv_title_name.setVisibility(View.GONE);
                    nav_bg.setAlpha(0);
                }

                Log.e("l---------t", l + "," + t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Balances the registration made in onFirstUserVisible so the bus stops delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handlers touch the activity and views. Statuses
     * other than 2, 3 and 4 are ignored, and the checks are independent ifs, each tested in turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderEvent messageEvent) {
        // The cast assumes the host activity is a MainActivity; status 2 asks it to switch to
        // category 0.
        if (messageEvent.getStatus() == 2) {
            ((MainActivity)getActivity()).pushCategory(0);
        }
        if (messageEvent.getStatus() == 3) {
           // Reloads only for a logged-in user, since member info cannot be fetched otherwise.
           if (UserModel.isLogin(getContext())){
               getData();
           }
        }
        if (messageEvent.getStatus() == 4) {
            // Status 4 returns the host MainActivity to its home tab.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.pushHome();
        }
    }

    @Override
    public void onUserVisible() {
        // Re-checking on every return to view lets a login or logout made on another screen show
        // up here.
        showLoginState();
    }

    /**
     * When logged in, the views are filled asynchronously by getData. Otherwise they are reset
     * synchronously: default photo, the tap-to-login prompt, all five badges hidden and the three
     * counters set to "0".
     */
    void showLoginState() {
        if (UserModel.isLogin(getContext())) {
            getData();
        } else {
            img_head.setImageResource(R.mipmap.login_photo);
            login_text.setText("点击登录");
            btn_dfk.setVisibility(View.GONE);
            btn_daifahuo.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_message.setVisibility(View.GONE);
            btn_daishouhuo.setVisibility(View.GONE);
            tv_credit.setText("0");
            tv_integral.setText("0");
            tv_welfare.setText("0");
        }
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Called at the start of getData's success path; it acts only when taskcount is exactly 1.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    /**
     * The request goes through the APIManager singleton. Success casts the result to
     * PersonCenterModel and fills the views; failure only ends the refresh, leaving whatever the
     * views showed before.
     */
    void getData() {
        APIManager.getInstance().Member_getInfo(getContext(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                taskResult();
                // The result is stored in the field before any view reads from it.
                personCenterModel = (PersonCenterModel) object;
                ImageUtils.setRoundImgUrl(getContext(), img_head, personCenterModel.getHead(), 70);
                login_text.setText(personCenterModel.getNickName());
                tv_credit.setText(personCenterModel.getCredit() + "");
                tv_integral.setText(personCenterModel.getIntegral() + "");
                tv_welfare.setText(personCenterModel.getWelfare() + "");
                // Each of the five badges follows the same rule: a count of 0 hides the button,
                // and any other count shows it with the number as text. For example,
                // getOrderNoPay() = 3 shows btn_dfk with "3".
                if (personCenterModel.getOrderNoPay() == 0) {
                    btn_dfk.setVisibility(View.GONE);
                } else {
                    btn_dfk.setVisibility(View.VISIBLE);
                    btn_dfk.setText(personCenterModel.getOrderNoPay() + "");
                }
                if (personCenterModel.getOrderNoSend() == 0) {
                    btn_daifahuo.setVisibility(View.GONE);

                } else {
                    btn_daifahuo.setVisibility(View.VISIBLE);
                    btn_daifahuo.setText(personCenterModel.getOrderNoSend() + "");
                }
                if (personCenterModel.getOrderNoGoods() == 0) {
                    btn_daishouhuo.setVisibility(View.GONE);

                } else {
                    btn_daishouhuo.setVisibility(View.VISIBLE);
                    btn_daishouhuo.setText(personCenterModel.getOrderNoGoods() + "");
                }
                if (personCenterModel.getOrderNoReturn() == 0) {
                    btn_tuikuan.setVisibility(View.GONE);

                } else {
                    btn_tuikuan.setVisibility(View.VISIBLE);
                    btn_tuikuan.setText(personCenterModel.getOrderNoReturn() + "");

                }
                if (personCenterModel.getMessageCount() == 0) {
                    btn_message.setVisibility(View.GONE);

                } else {
                    btn_message.setVisibility(View.VISIBLE);
                    btn_message.setText(personCenterModel.getMessageCount() + "");

                }
                // Ends the pull-to-refresh after all views are updated. Failure calls the same
                // method, so a refresh finishes on either outcome.
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                layout_refresh.finishRefreshing();
            }
        });


    }

    /**
     * One handler serves every listed id, and each id has a matching case below. When logged out,
     * every tap opens the same login alert instead of navigating.
     */
    @Click({R.id.rl_info, R.id.btn_set, R.id.rl_address, R.id.rl_generalize, R.id.ll_jifen, R.id.ll_shouxin, R.id.rl_maidan, R.id.btn_news, R.id.ll_companybenefit, R.id.rl_collect, R.id.rl_order, R.id.rl_daifukuan, R.id.rl_daifahuo, R.id.rl_daishouhuo, R.id.rl_tuikuan, R.id.rl_evaluate, R.id.img_head,R.id.rl_recommend})
    void clickItem(View v) {
        if (!UserModel.isLogin(getContext())) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    // Only position 0 of the alert starts login, using LOGIN_CODE_MINE as the
                    // request code; any other position just closes the alert.
                    if (position == 0) {
                        LoginActivity_.intent(getContext()).startForResult(LOGIN_CODE_MINE);
                    }
                }
            });
        } else {

            switch (v.getId()) {
                case R.id.rl_address:
                    AddressActivity_.intent(getContext()).start();
                    break;
                case R.id.btn_news:
                    MyNewsActivity_.intent(getContext()).start();
                    break;
                // img_head and rl_info both open EssentialInformationActivity.
                case R.id.img_head:

                    EssentialInformationActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_shouxin:
                    CreditpointsActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_jifen:
                    IntegralActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_companybenefit:
                    CompanyBenefitActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_order:
                    // MyOrderListActivity receives num 0 for rl_order, 1 for rl_daifukuan, 2 for
                    // rl_daifahuo and 3 for rl_daishouhuo. rl_tuikuan opens MyOrderReturnActivity
                    // instead.
                    MyOrderListActivity_.intent(getContext()).num(0).start();
                    break;
                case R.id.rl_daifukuan:
                    MyOrderListActivity_.intent(getContext()).num(1).start();
                    break;
                case R.id.rl_daifahuo:
                    MyOrderListActivity_.intent(getContext()).num(2).start();
                    break;
                case R.id.rl_daishouhuo:
                    MyOrderListActivity_.intent(getContext()).num(3).start();
                    break;
                case R.id.rl_tuikuan:
                    MyOrderReturnActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_recommend:
                    RecommendBusinessmanActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_generalize:
                    PromoterRedDenvelopeActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_info:
                    EssentialInformationActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_evaluate:
                    // Opens SeeEvaluationActivity with an orderId of 0.
                    SeeEvaluationActivity_.intent(getContext()).orderId(0).start();
                    break;
                case R.id.rl_maidan:
                    PayBillRecordActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_collect:
                    CollectionActivity_.intent(getContext()).start();
                    break;
                case R.id.btn_set:
                    SettingActivity_.intent(getContext()).start();
                    break;
            }
        }
    }

    /**
     * Bound by method name to the login_text view. It acts only when logged out and uses a plain
     * start with no request code, unlike the alert path in clickItem.
     */
    @Click
    void login_text() {
        if (!UserModel.isLogin(getContext())) {
            LoginActivity_.intent(getContext()).start();
        }
    }
}
