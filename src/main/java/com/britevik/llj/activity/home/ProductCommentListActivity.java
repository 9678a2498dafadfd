/*
 * Shows a product's comments as swipeable tab pages, one for each entry of the comment_type string
 * array. Each page is a ProductCommentListFragment given the product ID and its page position as
 * the comment type, so the array order sets which type each tab shows. The WechatTab strip is
 * bound to the pager after the adapter is attached, so it can read the titles and page count.
 */
package com.britevik.llj.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.fragment.home.ProductCommentListFragment;
import com.britevik.llj.fragment.home.ProductCommentListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_product_comment)
public class ProductCommentListActivity extends BaseActivity {
    @ViewById
    WechatTab tabs;
    @ViewById
    TextView tv_title;
    @ViewById
    ViewPager viewpager;
    
    /**
     * Product ID passed to every page fragment.
     */
    @Extra
    int ID;
    
    /**
     * Must be loaded before the adapter is attached, because getCount() and getPageTitle() read
     * it.
     */
    String[] fragmentTitles;
    
    @AfterViews
    void initView() {
        tv_title.setText("评论");
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user swipes back.
        viewpager.setOffscreenPageLimit(2);
        fragmentTitles = getResources().getStringArray(R.array.comment_type);
        
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        
        // 4 dp converted to pixels for the screen; for example, at density 2.0 the gap is 8 px.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        
        tabs.setViewPager(viewpager);
    }
    
    @Click
    void btn_left() {
        finish();
    }
    
    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        
        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        /**
         * Builds a new fragment for each position the pager asks for and registers it with
         * saveFragment() before returning it.
         */
        @Override
        public Fragment getItem(int position) {
            ProductCommentListFragment fragment = ProductCommentListFragment_.builder().build();
            fragment.setID(ID);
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
            return fragmentTitles.length;
        }
    }
    
}
