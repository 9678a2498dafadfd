/*
 * Shows a tabbed product listing: the CategoryType extra sets the screen title plus a supplier id
 * and hot-sale flag that every tab's GoodsFragment receives. After the views are bound, initView
 * fixes those two filter values and only then calls loadClassData, whose server response fills
 * classDatas with product classes. Once that list arrives, a pager adapter builds one
 * GoodsFragment per class and the WechatTab strip is bound to the ViewPager. The right button
 * opens product search, and the left button closes the screen.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.model.PageInfo;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.home.GoodsFragment;
import com.britevik.llj.fragment.home.GoodsFragment_;
import com.britevik.llj.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.fragment_category)
public class AutotrophyActivity extends BaseActivity {
    @ViewById
    LinearLayout layout_tool;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;

    @ViewById
    TextView btn_right;

    @ViewById
    WechatTab tabs;

    @ViewById
    ViewPager viewpager;


    @Extra
    CategoryType type;

    /**
     * Product classes from the server; each entry becomes one tab, in list order.
     */
    List<ClassModel> classDatas = new ArrayList<ClassModel>();

    int supplierid;
    int ishot;

    @AfterViews
    void initView() {
        layout_tool.setBackgroundColor(getResources().getColor(R.color.common_light_color));
        tv_title.setText(type.getName());
        tv_title.setTextColor(getResources().getColor(R.color.white));
        btn_left.setImageResource(R.mipmap.back);
        // ZY lists supplier 4 without the hot-sale filter, BP lists all suppliers (0) with
        // hot-sale 1, and any other case uses 0 and 0.
        if (type == CategoryType.CategoryTypeZY) {
            supplierid = 4;
            ishot = 0;      //是否热销：0:否，1:是
        } else if (type == CategoryType.CategoryTypeBP) {
            supplierid = 0;
            ishot = 1;      //是否热销：0:否，1:是
        } else {
            supplierid = 0;
            ishot = 0;      //是否热销：0:否，1:是
        }
        loadClassData();
    }

    void loadClassData() {
        showDialogLoading();
        // The adapter is created only after the classes have arrived, because getCount and getItem
        // read classDatas; on failure the dialog is hidden and the pager stays without an adapter.
        APIManager.getInstance().class_name(this, 0, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo info) {
                hideProgressDialog();
                classDatas.addAll(list);
                tabs.setTabPaddingLeftRight(40);
                // The offscreen limit equals the class count, so each fragment, once created, is
                // kept alive while moving between tabs.
                viewpager.setOffscreenPageLimit(classDatas.size());
                adapter = new MyPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(adapter);

                // Converts 4 dp to pixels for the gap between pages, e.g. 8 px on a screen with
                // density 2.0.
                final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
                viewpager.setPageMargin(pageMargin);
                tabs.setViewPager(viewpager);

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();

            }
        });

    }

    MyPagerAdapter adapter = null;

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void btn_right() {
        SearchProductActivity_.intent(this).start();
    }


    /**
     * Page position maps one-to-one to the classDatas index, and each tab title is the class name
     * at that index.
     */
    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every new fragment gets its class ID plus the activity-wide ishot and supplierid, so
            // all tabs share the same filters and differ only by class.
            GoodsFragment goodsFragment = GoodsFragment_.builder().build();

            goodsFragment.setClassid(classDatas.get(position).getID());
            goodsFragment.setIshot(ishot);
            goodsFragment.setSupplierid(supplierid);
            saveFragment(goodsFragment);
            return goodsFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classDatas.get(position).getName();
        }

        @Override
        public int getCount() {
            return classDatas.size();
        }
    }

    /**
     * Each constant pairs a number with the name that initView puts in the title bar.
     */
    public enum CategoryType {
        CategoryTypeZY(1, "蓝领自营"),
        CategoryTypeBP(2, "爆品推荐");
        private int val;
        private String name;

        CategoryType(int val, String name) {
            this.val = val;
            this.name = name;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
