package com.britevik.llj.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.LoginEditText;
import com.britevik.common.util.ObservableScrollView;
import com.britevik.llj.R;
import com.britevik.llj.customview.NoScrollGridView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
        extends HomeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_half1 = ((ImageView) hasViews.findViewById(R.id.iv_half1));
        layout_refresh = ((TwinklingRefreshLayout) hasViews.findViewById(R.id.layout_refresh));
        iv_half2 = ((ImageView) hasViews.findViewById(R.id.iv_half2));
        iv_allf = ((ImageView) hasViews.findViewById(R.id.iv_allf));
        layout_tool = ((LinearLayout) hasViews.findViewById(R.id.layout_tool));
        btn_news = ((TextView) hasViews.findViewById(R.id.btn_news));
        sv_class = ((NoScrollGridView) hasViews.findViewById(R.id.sv_class));
        convenient = ((ConvenientBanner) hasViews.findViewById(R.id.convenient));
        nav_bg = hasViews.findViewById(R.id.nav_bg);
        gv_goods = ((NoScrollGridView) hasViews.findViewById(R.id.gv_goods));
        iv_half3 = ((ImageView) hasViews.findViewById(R.id.iv_half3));
        marqueeview = ((UPMarqueeView) hasViews.findViewById(R.id.marqueeview));
        bannerViewPager = ((ConvenientBanner) hasViews.findViewById(R.id.bannerViewPager));
        edit_search = ((LoginEditText) hasViews.findViewById(R.id.edit_search));
        tv_news = ((TextView) hasViews.findViewById(R.id.tv_news));
        iv_news = ((ImageView) hasViews.findViewById(R.id.iv_news));
        sv_home = ((ObservableScrollView) hasViews.findViewById(R.id.sv_home));
        if (btn_news != null) {
            btn_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.btn_news();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.btn_sao);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeFragment_.this.btn_sao();
                    }
                });
            }
        }
        if (iv_half1 != null) {
            iv_half1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.clickAd(view);
                }
            });
        }
        if (iv_half2 != null) {
            iv_half2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.clickAd(view);
                }
            });
        }
        if (iv_half3 != null) {
            iv_half3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.clickAd(view);
                }
            });
        }
        if (edit_search != null) {
            edit_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.edit_search();
                }
            });
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, HomeFragment> {

        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
