/*
 * Builds one tab per shown loan status plus a leading 全部 tab, and pages CashOrderFragment
 * instances through a ViewPager linked to the WechatTab strip. init fills two parallel arrays,
 * titles and status codes, index for index, and the adapter reads both by page position, so tab i
 * shows the fragment for statuses[i].
 */
package com.britevik.llj.activity.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.cEnum.LoanDetailStatus;
import com.britevik.llj.fragment.person.CashOrderFragment;
import com.britevik.llj.fragment.person.CashOrderFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的借款: tabs of CashOrderFragment, one per loan status (-1 = all); same layout as the order list.
 */
@EActivity(R.layout.activity_my_order)
public class CashOrderActivity extends BaseActivity {

    @ViewById
    ViewPager viewpager;
    @ViewById
    TextView tv_title;
    @ViewById
    WechatTab tabs;

    String[] fragmentTitles;
    int[] statuses;

    @AfterViews
    void init() {
        tv_title.setText("我的借款");
        LoanDetailStatus[] shown = {LoanDetailStatus.Status_Audit, LoanDetailStatus.Status_Passed, LoanDetailStatus.Status_Completed};
        // Slot 0 is kept for 全部 with status -1, so the three shown statuses fill indexes 1 to 3:
        // four tabs in all.
        fragmentTitles = new String[shown.length + 1];
        statuses = new int[shown.length + 1];
        fragmentTitles[0] = "全部";
        statuses[0] = -1;
        for (int i = 0; i < shown.length; i++) {
            fragmentTitles[i + 1] = shown[i].getName();
            statuses[i + 1] = shown[i].getVal();
        }
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewpager);
        // The off-screen limit equals the tab count, so once a page has been created it stays
        // alive and keeps its list while the user switches tabs.
        viewpager.setOffscreenPageLimit(statuses.length);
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
            // Each page gets a new fragment with its status set before it is returned, and the
            // fragment is handed to saveFragment.
            CashOrderFragment fragment = CashOrderFragment_.builder().build();
            fragment.setOrderStatus(statuses[position]);
            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            return fragmentTitles.length;
        }
    }
}
