/*
 * Shows the user's delivery addresses as a paged list and lets each row be set as default, edited
 * or deleted. getData fetches page pageIndex, replacing the list on page 1 and appending later
 * pages. Pull-to-refresh, each successful set-default or delete, and an AddressEvent with status 1
 * all reset pageIndex to 1 and call it again. The activity subscribes to EventBus once its views
 * are ready and unsubscribes in onDestroy. When canChoose is set it also works as a picker,
 * returning an AddressModel under the key addressModel with RESULT_OK: either the tapped row or,
 * on leaving, the default row.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.AddressAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.AddressEvent;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.utils.MyToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.person_address)
public class AddressActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    View blankLayout;
    @ViewById
    ListView lv_addr;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView btn_right;
    @ViewById
    TextView tv_title;
    /**
     * Backing list shared with addressAdapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    List<AddressModel> addressDatas = new ArrayList<>();
    AddressAdapter addressAdapter = null;

    /**
     * Page numbers start at 1; load-more increments this before calling getData, and refresh sets
     * it back to 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * When false, row taps do nothing and leaving the screen returns no result.
     */
    @Extra
    boolean canChoose;

    @AfterViews
    void initView() {
        // Unregistering first and then registering only if not registered keeps the activity
        // subscribed exactly once if this runs again.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tv_title.setText("收获地址");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("添加");
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getData();
            }
        });
        // The three click callbacks passed here are, in order, the set-default action, the edit
        // action and the delete action, each given the row position.
        addressAdapter = new AddressAdapter(this, addressDatas, R.layout.item_listview_address, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, final int position, View view) {

                APIManager.getInstance().MemberAddress_setDefault(AddressActivity.this, addressDatas.get(position).getID(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int count) {
                        try {
                            MyToast.showToast(context, response.getString("message"));
                            // Marks the tapped item as default locally, then reloads from page 1.
                            addressDatas.get(position).setIsDefault(1);
                            pageIndex = 1;
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject error, int count) {
                        MyToast.showToast(context, "操作失败");
                    }
                });

                // Runs as soon as the request is issued, before any reply arrives.
                addressAdapter.notifyDataSetChanged();
            }
        }, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, final int position, View view) {
                // Opens the editor with the row's ID and isEdit true; a successful save there
                // posts AddressEvent(1), which reloads this list.
                AddAddrActivity_.intent(AddressActivity.this).id(addressDatas.get(position).getID()).isEdit(true).start();
            }
        }, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, final int position, View view) {
                // The row is not removed locally; on success the reload from page 1 drops it.
                APIManager.getInstance().MemberAddress_Del(AddressActivity.this,addressDatas.get(position).getID(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int count) {
                        try {
                            MyToast.showToast(context, response.getString("message"));
                            pageIndex = 1;
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void Failure(Context context, JSONObject error, int count) {
                        MyToast.showToast(context, "操作失败");
                    }
                });
                addressAdapter.notifyDataSetChanged();
            }
        });
        lv_addr.setAdapter(addressAdapter);
        lv_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored unless the screen was opened to choose an address.
                if (canChoose) {
                    AddressModel addr = addressDatas.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("addressModel", addr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        getData();

    }

    public void getData() {
        // Each showDialogLoading is matched by hideProgressDialog in both callbacks.
        showDialogLoading();
        APIManager.getInstance().get_MemberAddress_List(this, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                hideProgressDialog();

                // Page 1 replaces the list and later pages append, so with pageSize 10, loading
                // page 1 and then page 2 gives up to 20 rows.
                if (pageIndex == 1) {
                    addressDatas.clear();
                }
                addressDatas.addAll(list);
                addressAdapter.notifyDataSetChanged();
                // Both finish calls are made whichever gesture started the load, so the active one
                // always stops.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                // Passes the current row count, whether the request succeeded, and onClickRetry.
                BlankViewDisplay.setBlank(addressDatas.size(), AddressActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject error) {
                hideProgressDialog();
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) pageIndex--;
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                BlankViewDisplay.setBlank(addressDatas.size(), AddressActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }

    /**
     * Retry asks for the current pageIndex again without resetting it.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    /**
     * Status 1 is the value the add/edit screen posts after a successful save; the list then
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent messageEvent) {
        if (messageEvent.getStatus() == 1) {
            pageIndex = 1;
            getData();
        }
    }

    @Click
    void btn_right() {
        // id 0 and isEdit false open the editor for a new address.
        AddAddrActivity_.intent(this).id(0).isEdit(false).start();
    }

    @Click
    void btn_left() {
        if (canChoose) {
            AddressModel addr = null;
            // The loop does not break, so if several rows are marked default the last one wins.
            // With none, a null addressModel is still returned with RESULT_OK.
            for (int i = 0; i < addressDatas.size(); i++) {
                AddressModel model = addressDatas.get(i);
                if (model.getIsDefault() == 1) {
                    addr = model;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("addressModel", addr);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through btn_left, so a caller using the picker gets a result either way.
        btn_left();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
