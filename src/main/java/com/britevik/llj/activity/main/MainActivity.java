/*
 * Hosts the app's five main tabs (home, category, nearby, cart and mine) as fragments in a
 * ViewPager subclass, switched by a RadioGroup. radioButtons and fragmentList are filled in the
 * same order, so one index picks both a page and its button. lastIndex is updated by the pager's
 * page-selected callback and holds the page to return to when a cart login is declined or fails.
 * The cart tab sends logged-out users to login and switches pages from onActivityResult.
 * pushCategory, pushHome and pushNear let other code change tabs and check the matching button.
 * Two back presses within two seconds exit, and on start a logged-in user's MID and device token
 * are sent to the server.
 */
package com.britevik.llj.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.adapter.MainAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.home.CartFragment;
import com.britevik.llj.fragment.home.CartFragment_;
import com.britevik.llj.fragment.home.CategoryFragment;
import com.britevik.llj.fragment.home.CategoryFragment_;
import com.britevik.llj.fragment.home.HomeFragment;
import com.britevik.llj.fragment.home.HomeFragment_;
import com.britevik.llj.fragment.home.MineFragment;
import com.britevik.llj.fragment.home.MineFragment_;
import com.britevik.llj.fragment.home.NearbyFragment;
import com.britevik.llj.fragment.home.NearbyFragment_;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.NoScrollViewPager;
import com.britevik.llj.utils.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_man)
public class MainActivity extends BaseActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    @ViewById
    NoScrollViewPager main_VP;

    @ViewById
    RadioButton rb_home, rb_category, rb_nearby, rb_cart, rb_mine;

    HomeFragment homeFragment;
    CartFragment cartFragment;
    CategoryFragment categoryFragment;

    NearbyFragment nearbyFragment;
    MineFragment mineFragment;

    private int lastIndex, nowIndex, tmpIndex;

    /**
     * Timestamps in milliseconds, compared by onBackPressed.
     */
    private long oldTime, nowTime;

    @ViewById
    RadioGroup group;

    private List<Fragment> fragmentList;

    List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Request codes for the login screen; onActivityResult picks the target page from them.
     */
    private static final int LOGIN_CODE_CART = 1000;
    private static final int LOGIN_CODE_MINE = 2000;

    @AfterViews
    void init() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // MID reporting only runs for a logged-in user.
        if (UserModel.isLogin(this)) updateMID();
        // Clearing first keeps the list at five entries, in fragment order, if init runs again.
        radioButtons.clear();
        radioButtons.add(rb_home);
        radioButtons.add(rb_category);
        radioButtons.add(rb_nearby);
        radioButtons.add(rb_cart);
        radioButtons.add(rb_mine);
        homeFragment = HomeFragment_.builder().build();
        categoryFragment = CategoryFragment_.builder().build();
        nearbyFragment = NearbyFragment_.builder().build();
        cartFragment = CartFragment_.builder().build();
        mineFragment = MineFragment_.builder().build();
        fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(nearbyFragment);
        fragmentList.add(cartFragment);
        fragmentList.add(mineFragment);

        main_VP.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
        main_VP.setCurrentItem(0, false);
        // A limit of 5 keeps all five fragments alive, so switching tabs does not recreate them.
        main_VP.setOffscreenPageLimit(5);
        selectRadioButton(rb_home);
        main_VP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem fires this even without smooth scrolling, so lastIndex follows
                // the shown page. A logged-out cart click does not change the page, so lastIndex
                // still names the previous tab.
                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void resetColor() {
        // Sets all five labels to black so that selectRadioButton can highlight exactly one.
        rb_nearby.setTextColor(getResources().getColor(R.color.black));
        rb_mine.setTextColor(getResources().getColor(R.color.black));
        rb_category.setTextColor(getResources().getColor(R.color.black));
        rb_home.setTextColor(getResources().getColor(R.color.black));
        rb_cart.setTextColor(getResources().getColor(R.color.black));
    }

    void selectRadioButton(RadioButton rb) {
        resetColor();
        rb.setTextColor(getResources().getColor(R.color.common_light_color));
    }

    @Click
    void rb_home() {
        selectRadioButton(rb_home);
        main_VP.setCurrentItem(0, false);
    }

    @Click
    void rb_category() {
        selectRadioButton(rb_category);
        // The tab click passes -1, while pushCategory passes the caller's ID.
        categoryFragment.setID(-1);
        main_VP.setCurrentItem(1, false);
    }

    @Click
    void rb_nearby() {
        selectRadioButton(rb_nearby);
        nearbyFragment.setID(1);
        main_VP.setCurrentItem(2, false);
    }

    @Click
    void rb_cart() {
        selectRadioButton(rb_cart);
        // Clicking already checked the cart button. If the user declines login (any dialog
        // position but 0), the previous page, highlight and check are restored from lastIndex.
        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0)
                        LoginActivity_.intent(MainActivity.this).startForResult(LOGIN_CODE_CART);
                    else {
                        main_VP.setCurrentItem(lastIndex, false);
                        selectRadioButton(radioButtons.get(lastIndex));
                        radioButtons.get(lastIndex).setChecked(true);
                    }
                }
            });
        } else {
            main_VP.setCurrentItem(3, false);
        }
    }

    @Click
    void rb_mine() {
        selectRadioButton(rb_mine);
        main_VP.setCurrentItem(4, false);
    }

    public void pushCategory(int ID) {
        selectRadioButton(rb_category);
        rb_category.setChecked(true);
        categoryFragment.setID(ID);
        main_VP.setCurrentItem(1, false);
    }

    public void pushHome() {
        selectRadioButton(rb_home);
        rb_home.setChecked(true);
        main_VP.setCurrentItem(0, false);
    }

    public void pushNear() {
        selectRadioButton(rb_nearby);
        rb_nearby.setChecked(true);
        main_VP.setCurrentItem(2, false);
    }

    @Override
    public void onBackPressed() {
        nowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms sets oldTime and shows the toast, and a second press at
        // 11500 ms (1500 < 2000) exits. Had the second press come at 12500 ms, it would show the
        // toast again and move oldTime to 12500. oldTime starts at 0, so the first press always
        // shows the toast.
        if (nowTime - oldTime < 2000) {
            finish();
            System.exit(0);
        } else {
            MyToast.showToast(getApplicationContext(), "再按一次退出程序");
            oldTime = nowTime;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the pager moves to cart (3) or mine (4). Any other result restores the
        // previous page and its button from lastIndex.
        if (requestCode == LOGIN_CODE_CART | requestCode == LOGIN_CODE_MINE) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == LOGIN_CODE_CART) {
                    main_VP.setCurrentItem(3, false);
                } else {
                    main_VP.setCurrentItem(4, false);
                }
            } else {
                main_VP.setCurrentItem(lastIndex, false);
                selectRadioButton(radioButtons.get(lastIndex));
                radioButtons.get(lastIndex).setChecked(true);
            }
        }
    }

    /*******************************************
     * 更新 MID
     ****************************************/
    void updateMID() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The mid is read as an int from preferences. A JSONException is only printed, and the
            // request is still sent with whatever was put.
            jsonObject.put("mid", PrefsUtil.getInt(this, Global.MID));
            jsonObject.put("device_token", PrefsUtil.getString(this, Global.DeviceToken));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks are empty, so the outcome of this request does not affect the screen.
        APIManager.getInstance().Tool_NoLogin(this, jsonObject, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }
}
