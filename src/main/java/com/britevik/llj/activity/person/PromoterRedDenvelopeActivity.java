/*
 * Shows the promoter red-envelope screen. It sets the title and wires a pull-to-refresh layout
 * whose refresh ends at once without loading data. Its promote link opens the share page in the
 * in-app web screen.
 */
package com.britevik.llj.activity.person;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.person_promoteredenvelope)
public class PromoterRedDenvelopeActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    ListView lv_balance;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    TextView tv_title,tv_money,tv_tuiguang;

    @AfterViews
    void init() {
        tv_title.setText("推广红包");
        loadView();
        init_data();
    }

    public void init_data() {
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refreshing is finished straight away, so the indicator only flashes and the list
                // keeps whatever it already showed.
                layout_refresh.finishRefreshing();
            }
        });
    }

    public void loadView() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Click
    void tv_tuiguang(){
        // The share page URL is built from the shared host prefix. Type 100 and the title are
        // passed through unchanged to the web screen.
        WebActivity_.intent(this).url(Global.HOST +"app/share/").type(100).title("推广红包").start();
    }

    @Click
    public void btn_left() {
        finish();
    }
}
