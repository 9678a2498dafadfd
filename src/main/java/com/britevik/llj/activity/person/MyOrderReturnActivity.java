/*
 * Shows the user's refunds in swipeable tabs, titled from the my_return array, with each page a
 * MyReturnFragment given a status derived from its tab position. Unlike the order list it takes no
 * starting tab, so it opens on the first one.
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
import com.britevik.llj.fragment.person.MyReturnFragment;
import com.britevik.llj.fragment.person.MyReturnFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_order)
public class MyOrderReturnActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    ViewPager viewpager;

    String[] fragmentTitles;
    @ViewById
    WechatTab tabs;

    /**
     * Holds the fragment getItem built last; each new page overwrites it.
     */
    MyReturnFragment fragment;

    public void loadView() {

    }


    @AfterViews
    void init() {
        tv_title.setText("我的退款");
        fragmentTitles = getResources().getStringArray(R.array.my_return);
        MyPagerAdapter adapter = new MyOrderReturnActivity.MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);
        viewpager.computeScroll();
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
            fragment = MyReturnFragment_.builder().build();

            // Uses the same mapping as the order list: tab 0 means status -1 and tab n means n -
            // 1, e.g. tab 2 gets status 1.
            switch (position) {//-1代表查询所有
                case 0:
                    position = -1;
                    break;

                default:
                    position -= 1;
                    break;
            }

            fragment.setOrderStatus(position);

            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            // The page count and getPageTitle both read fragmentTitles, so every page has a
            // matching title.
            return fragmentTitles.length;
        }
    }

}
