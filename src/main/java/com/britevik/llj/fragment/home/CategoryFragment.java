/*
 * Loads the product categories from the server and shows them as tabs over a ViewPager, with one
 * GoodsFragment per category built for that category's ID. ID holds the category to show, and
 * lastID remembers the tab the user last selected. setOffsetPosition moves the pager to that
 * category each time the tab becomes visible and again after loading. The title bar's right button
 * opens product search.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.model.PageInfo;
import com.britevik.common.third.WechatTab;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.SearchProductActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_category)
public class CategoryFragment extends BaseLazyFragment {

    @ViewById
    WechatTab tabs;
    @ViewById
    ViewPager viewpager;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout layout_tool;
    @ViewById
    TextView btn_right;

    /**
     * ID of the category to show. An int field starts at 0, not -1, so until setID or a page
     * selection changes it, setOffsetPosition looks for a category with ID 0.
     */
    int ID;

    List<ClassModel> classDatas = new ArrayList<>();
    MyPagerAdapter adapter = null;

    /**
     * -1 means the user has not yet selected a tab.
     */
    int lastID = -1;

    @Override
    public void onFirstUserVisible() {
        layout_tool.setBackgroundColor(getResources().getColor(R.color.common_light_color));
        btn_left.setVisibility(View.GONE);
        tv_title.setText("分类");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("");
        btn_right.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.search_white), null, null, null);
        loadClassData();
    }

    @Override
    public void onUserVisible() {
        // A class list that failed to load is asked for again each time the tab is shown.
        if (adapter == null) {
            loadClassData();
        }
        // Runs even while the category list is empty. With ID -1 that selects page 0; with any
        // other ID no page matches and the pager is left as it is.
        setOffsetPosition();
    }

    void setOffsetPosition() {
        // A stored selection replaces ID only when ID is -1, so a value set through setID takes
        // priority.
        if (lastID != -1 && ID == -1)
            ID = lastID;
        if (ID != -1) {
            for (int i = 0; i < classDatas.size(); i++) {
                if (ID == classDatas.get(i).getID()) {
                    viewpager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            viewpager.setCurrentItem(0);
        }
    }

    void loadClassData() {
        showDialogLoading();
        APIManager.getInstance().class_name(getContext(), 0, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo result) {
                hideProgressDialog();
                // The list is replaced, since a tab shown again before the reply lands asks a
                // second time.
                classDatas.clear();
                classDatas.addAll(list);
                tabs.setTabPaddingLeftRight(40);
                // Every category page is kept alive, so switching tabs does not rebuild the goods
                // pages.
                viewpager.setOffscreenPageLimit(classDatas.size());
                adapter = new MyPagerAdapter(getChildFragmentManager());
                viewpager.setAdapter(adapter);

                // Converts 4 dp to pixels for the current screen; for example, a density of 3
                // gives 12 px between pages.
                final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                viewpager.setPageMargin(pageMargin);

                tabs.setViewPager(viewpager);

                // Runs after the adapter and tabs are attached, so that setCurrentItem finds pages
                // to select.
                setOffsetPosition();
                tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the selected category in both fields, so that the choice
                        // survives the next setOffsetPosition call.
                        ID = classDatas.get(position).getID();
                        lastID = ID;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_right() {
        SearchProductActivity_.intent(getContext()).start();
    }


    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a GoodsFragment built for its category's ID and registered with
            // saveFragment.
            GoodsFragment fragment = GoodsFragment_.builder().build();
            fragment.setClassid(classDatas.get(position).getID());
            saveFragment(fragment);
            return fragment;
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

    public int getID() {
        return ID;
    }

    /**
     * Sets the category to open; it takes effect on the next setOffsetPosition call, which runs
     * when the tab becomes visible or when loading finishes.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
