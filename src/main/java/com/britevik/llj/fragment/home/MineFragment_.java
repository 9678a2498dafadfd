package com.britevik.llj.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.util.ObservableScrollView;
import com.britevik.llj.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
        extends MineFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, so the
        // registration goes to onViewChangedNotifier_. The previous notifier is restored
        // afterwards so nested creations keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so view lookups outside that
     * window yield null.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_mine layout is inflated only when the parent class returns no view.
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent runs, so findViewById returns null from here on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the parent's setup, the notification triggers onViewChanged, which fills the
        // fields and sets the listeners.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds each field by id. A view missing from the layout leaves its field null and gets no
     * listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_integral = ((TextView) hasViews.findViewById(R.id.tv_integral));
        rl_collect = ((RelativeLayout) hasViews.findViewById(R.id.rl_collect));
        layout_refresh = ((TwinklingRefreshLayout) hasViews.findViewById(R.id.layout_refresh));
        rl_evaluate = ((RelativeLayout) hasViews.findViewById(R.id.rl_evaluate));
        login_Rela = ((RelativeLayout) hasViews.findViewById(R.id.login_Rela));
        tv_credit = ((TextView) hasViews.findViewById(R.id.tv_credit));
        btn_set = ((ImageButton) hasViews.findViewById(R.id.btn_set));
        rl_info = ((RelativeLayout) hasViews.findViewById(R.id.rl_info));
        rl_daifahuo = ((RelativeLayout) hasViews.findViewById(R.id.rl_daifahuo));
        rl_order = ((RelativeLayout) hasViews.findViewById(R.id.rl_order));
        ll_jifen = ((LinearLayout) hasViews.findViewById(R.id.ll_jifen));
        btn_news = ((ImageButton) hasViews.findViewById(R.id.btn_news));
        tv_title_name = ((TextView) hasViews.findViewById(R.id.tv_title_name));
        rl_tuikuan = ((RelativeLayout) hasViews.findViewById(R.id.rl_tuikuan));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        btn_daifahuo = ((Button) hasViews.findViewById(R.id.btn_daifahuo));
        btn_daishouhuo = ((Button) hasViews.findViewById(R.id.btn_daishouhuo));
        nav_bg = ((RelativeLayout) hasViews.findViewById(R.id.nav_bg));
        login_text = ((TextView) hasViews.findViewById(R.id.login_text));
        img_head = ((ImageView) hasViews.findViewById(R.id.img_head));
        ll_shouxin = ((LinearLayout) hasViews.findViewById(R.id.ll_shouxin));
        rl_daifukuan = ((RelativeLayout) hasViews.findViewById(R.id.rl_daifukuan));
        btn_tuikuan = ((Button) hasViews.findViewById(R.id.btn_tuikuan));
        btn_message = ((Button) hasViews.findViewById(R.id.btn_message));
        rl_address = ((RelativeLayout) hasViews.findViewById(R.id.rl_address));
        tv_welfare = ((TextView) hasViews.findViewById(R.id.tv_welfare));
        sv_person = ((ObservableScrollView) hasViews.findViewById(R.id.sv_person));
        rl_daishouhuo = ((RelativeLayout) hasViews.findViewById(R.id.rl_daishouhuo));
        ll_companybenefit = ((LinearLayout) hasViews.findViewById(R.id.ll_companybenefit));
        btn_dfk = ((Button) hasViews.findViewById(R.id.btn_dfk));
        {
            // rl_recommend, rl_generalize and rl_maidan have no fields, so they are looked up here
            // only to receive the click handler.
            View view = hasViews.findViewById(R.id.rl_recommend);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.clickItem(view);
                    }

                }

                );
            }
        }
        if (rl_info!= null) {
            rl_info.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (btn_set!= null) {
            btn_set.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_address!= null) {
            rl_address.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        {
            View view = hasViews.findViewById(R.id.rl_generalize);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.clickItem(view);
                    }

                }

                );
            }
        }
        if (ll_jifen!= null) {
            ll_jifen.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (ll_shouxin!= null) {
            ll_shouxin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        {
            View view = hasViews.findViewById(R.id.rl_maidan);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.clickItem(view);
                    }

                }

                );
            }
        }
        if (btn_news!= null) {
            btn_news.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (ll_companybenefit!= null) {
            ll_companybenefit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_collect!= null) {
            rl_collect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_order!= null) {
            rl_order.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_daifukuan!= null) {
            rl_daifukuan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_daifahuo!= null) {
            rl_daifahuo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_daishouhuo!= null) {
            rl_daishouhuo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_tuikuan!= null) {
            rl_tuikuan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (rl_evaluate!= null) {
            rl_evaluate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        if (img_head!= null) {
            img_head.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }

            );
        }
        // The name label goes to login_text() rather than clickItem, so it bypasses the login
        // prompt dialog.
        if (login_text!= null) {
            login_text.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.login_text();
                }

            }

            );
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MineFragment>
    {


        /**
         * Builds the subclass so view binding and click wiring take place. The arguments collected
         * by the builder become the fragment's arguments.
         */
        @Override
        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
