/*
 * Shows a merchant's comments as swipeable tabs, one page for each title in the comment_type
 * string array. Each page is a MerchantCommentListFragment given the merchant ID and its page
 * position as its type. The tab strip is bound to the pager after the adapter is set.
 */
package com.britevik.llj.activity.nearby;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.fragment.home.MerchantCommentListFragment;
import com.britevik.llj.fragment.home.MerchantCommentListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_product_comment)
public class MerchantCommentListActivity extends BaseActivity{
    @ViewById
    WechatTab tabs;
    @ViewById
    TextView tv_title;
    @ViewById
    ViewPager viewpager;
    @Extra
    int ID;
    String[] fragmentTitles;
    @AfterViews
    void initView() {
        tv_title.setText("评论");
        // Keeps up to two pages on each side of the current one alive while swiping.
        viewpager.setOffscreenPageLimit(2);
        fragmentTitles = getResources().getStringArray(R.array.comment_type);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // 4 dp converted to pixels for this screen; at a density of 3 that is 12 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        // Bound after setAdapter, when the titles from getPageTitle are available.
        tabs.setViewPager(viewpager);
    }
    @Click
    void btn_left(){finish();}

    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MerchantCommentListFragment fragment = MerchantCommentListFragment_.builder().build();
            fragment.setID(ID);
            // The page position doubles as the comment type, so reordering comment_type changes
            // which type each tab shows.
            fragment.setType(position);
            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            // Tied to the titles array, so every position passed to getPageTitle is in range.
            return fragmentTitles.length;
        }
    }

}
