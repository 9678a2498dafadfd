/*
 * Shows the given image URLs in a ViewPager, one full-page ImageView per URL, created and removed
 * by an inline PagerAdapter, and keeps an n/total label in step with the selected page. A null
 * paths extra becomes an empty list, which gives zero pages and a blank label.
 */
package com.britevik.llj.activity.person;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.utils.ImageUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen image viewer: swipes through paths (image URLs), starting at position. A tap on an
 * image closes it.
 */
@EActivity(R.layout.activity_show_image)
public class ShowImageActivity extends BaseActivity {

    @Extra
    ArrayList<String> paths;
    @Extra
    int position;

    @ViewById
    ViewPager viewpager;
    @ViewById
    TextView tv_index;

    @AfterViews
    void init() {
        if (paths == null) paths = new ArrayList<>();
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so comparing by identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView iv = new ImageView(ShowImageActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageUtils.setImgUrl(ShowImageActivity.this, iv, paths.get(index));
                // The view must be added to the container here; ViewPager only keeps the returned
                // object.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // setCurrentItem clamps a position outside the list, and no page-selected call comes when
        // the item does not change, so the label is set from the page actually selected.
        viewpager.setCurrentItem(position, false);
        showIndex(viewpager.getCurrentItem());
    }

    void showIndex(int index) {
        // Pages count from zero, so index 2 of 5 paths shows 3/5.
        tv_index.setText(paths.isEmpty() ? "" : (index + 1) + "/" + paths.size());
    }
}
