/*
 * Hosts two collection lists in a ViewPager tied to a WechatTab strip, with tab titles taken from
 * the collect string array. MyPagerAdapter takes its page count from that array and builds a new
 * fragment for each position requested. It keeps the latest instances in collectMerchantsFragment
 * and collectGoodsFragment.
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
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.fragment.person.CollectGoodsFragment;
import com.britevik.llj.fragment.person.CollectGoodsFragment_;
import com.britevik.llj.fragment.person.CollectMerchantsFragment;
import com.britevik.llj.fragment.person.CollectMerchantsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collection)
public class CollectionActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;
    @ViewById
    WechatTab tabs;

    @ViewById
    ViewPager viewpager;
    String[] fragmentTitles;

    public void loadView() {

    }

    CollectGoodsFragment collectGoodsFragment;

    CollectMerchantsFragment collectMerchantsFragment;

    @AfterViews
    void init() {
        tv_title.setText("我的收藏");
        // Must be loaded before the adapter is set, since getCount and getPageTitle read this
        // array.
        fragmentTitles = getResources().getStringArray(R.array.collect);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(myPagerAdapter);
        tabs.setViewPager(viewpager);
        tabs.setIndicatorHeight(0);
        viewpager.setCurrentItem(0);
        viewpager.computeScroll();
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with these
        // pages both stay built while switching tabs.
        viewpager.setOffscreenPageLimit(2);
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
            BaseLazyFragment baseLazyFragment;
            // Position 0 builds the merchants fragment and every other position the goods
            // fragment, so extra titles in the array would each get another goods page.
            if (position == 0) {
                collectMerchantsFragment = CollectMerchantsFragment_.builder().build();
                saveFragment(collectMerchantsFragment);
                baseLazyFragment =collectMerchantsFragment;

            } else {
                collectGoodsFragment = CollectGoodsFragment_.builder().build();
                saveFragment(collectGoodsFragment);
                baseLazyFragment =collectGoodsFragment;

            }
            return baseLazyFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the title array directly, in the same order as the pages.
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            return fragmentTitles.length;
        }
    }

}
