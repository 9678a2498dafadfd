/*
 * Shows the user's orders in swipeable tabs, one for each title in the my_order string array, with
 * each page a MyOrderListFragment filtered by an order status. The inner adapter maps tab
 * positions to statuses, and the num extra chooses the tab shown first.
 */
package com.britevik.llj.activity.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.fragment.person.MyOrderListFragment;
import com.britevik.llj.fragment.person.MyOrderListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_order)
public class MyOrderListActivity extends BaseActivity {


    @ViewById
    ViewPager viewpager;

    @ViewById
    ImageButton btn_left;

    @ViewById
    TextView tv_title;

    String[] fragmentTitles;
    @ViewById
    WechatTab tabs;

    /**
     * Index of the tab to open first; it is passed to setCurrentItem after the adapter and tabs
     * are attached.
     */
    @Extra
    int num;
    /**
     * Holds whichever fragment getItem built last, not necessarily the one on screen.
     */
    MyOrderListFragment myOrderListFragment;

    public void loadView() {

    }

    @AfterViews
    void init() {
        tv_title.setText("我的订单");
        fragmentTitles = getResources().getStringArray(R.array.my_order);
        MyPagerAdapter adapter = new MyOrderListActivity.MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);
        viewpager.setCurrentItem(num);
        viewpager.computeScroll();
        // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
        // rebuilt while swiping.
        viewpager.setOffscreenPageLimit(4);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Click
    void btn_left() {
        finish();
    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            myOrderListFragment = MyOrderListFragment_.builder().build();

            // Tab 0 asks for status -1, and every later tab is shifted down by one, e.g. tab 1
            // gets status 0 and tab 3 gets status 2.
            switch (position) {//-1代表查询所有
                case 0:
                    position = -1;
                    break;

                default:
                    position -= 1;
                    break;
            }

            myOrderListFragment.setOrderStatus(position);

            saveFragment(myOrderListFragment);
            return myOrderListFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            // The tab count comes from the title array, so each page has a title for getPageTitle.
            return fragmentTitles.length;
        }
    }

}
