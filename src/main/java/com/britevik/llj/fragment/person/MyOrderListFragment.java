/*
 * Shows one paged list of the user's orders for the orderStatus it is given, and runs the
 * per-order actions that each row offers. On first visibility it registers with EventBus, wires
 * pull-to-refresh and load-more, builds the adapter with one callback per row action, and sends
 * the first request. getOrderList appends each page to myOrderModels, or replaces the list when
 * pageIndex is 1, while taskcount and taskResult decide when the loading dialog is hidden. A
 * cancel or confirm-receipt that succeeds on the server, a RESULT_OK from the payment screen, and
 * an OrderEvent with status 1 each reload from page 1. The remaining actions open other screens.
 */
package com.britevik.llj.fragment.person;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.OrderPayActivity;
import com.britevik.llj.activity.home.OrderPayActivity_;
import com.britevik.llj.activity.person.LogisticsInformationActivity_;
import com.britevik.llj.activity.person.MyOrderEvaluationActivity_;
import com.britevik.llj.activity.person.OrderDetailsActivity_;
import com.britevik.llj.activity.person.SalesReturnActivity_;
import com.britevik.llj.activity.person.SeeEvaluationActivity_;
import com.britevik.llj.adapter.MyOrderAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.utils.MyToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_my_order)
public class MyOrderListFragment extends BaseLazyFragment {
    @ViewById
    ListView rlv_allorder;
    MyOrderAdapter myOrderAdapter = null;
    /**
     * Loaded orders, handed to the adapter. Every click callback looks its order up in this list.
     */
    List<MyOrderModel> myOrderModels = new ArrayList<>();
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Counts list requests sent by getOrderList. taskResult hides the dialog only while the count
     * is exactly 1.
     */
    int taskcount = 0;
    @ViewById
    View blankLayout;

    /**
     * Passed unchanged to every Order_List request. It is read at each request, so a change takes
     * effect from the next load.
     */
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Retry action for the blank view. It reloads the current pageIndex, which is not necessarily
     * page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getOrderList();
        }
    };

    @Override
    public void onFirstUserVisible() {
        // Drops any earlier registration before registering, so this fragment is registered once
        // and each OrderEvent reaches it once.
        EventBus.getDefault().unregister(MyOrderListFragment.this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Hidden by taskResult when the first getOrderList answer arrives.
        showDialogLoading();

        refresh();

        // The callbacks are passed in this order: cancel, pay, confirm receipt, logistics, return,
        // write evaluation, view evaluation, and the row click. Each callback finds its order in
        // myOrderModels.
        myOrderAdapter = new MyOrderAdapter(getContext(), myOrderModels, R.layout.activity_my_order_item,
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        cancelOrder(myOrderModels.get(position).getID());
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        // Started for a result with request code 1000, which
                        // OrderPayActivityResult handles.
                        OrderPayActivity_
                                .intent(MyOrderListFragment.this)
                                .orderID(myOrderModels.get(position).getID())
                                .orderNo(myOrderModels.get(position).getNO())
                                .type(OrderPayActivity.OrderFromType.OrderFromTypeOrder)
                                .startForResult(1000);
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        confirmReceipt(myOrderModels.get(position).getID());
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        LogisticsInformationActivity_
                                .intent(getContext())
                                .OrderID(myOrderModels.get(position).getID())
                                .OrderNo(myOrderModels.get(position).getNO())
                                .start();
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        // Passes the whole order model as well as its ID.
                        SalesReturnActivity_
                                .intent(getContext())
                                .myOrderModel(myOrderModels.get(position))
                                .orderId(myOrderModels.get(position).getID())
                                .start();
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        MyOrderEvaluationActivity_
                                .intent(getContext())
                                .orderId(myOrderModels.get(position).getID())
                                .start();
                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        SeeEvaluationActivity_
                                .intent(getContext())
                                .orderId(myOrderModels.get(position).getID())
                                .start();
                    }
                }, new ViewHolder.ViewHolderInterface.common_itemClick() {
                    // The order is looked up by secPosition, not by position.
                    @Override
                    public void itemClick(Context context, int position, int secPosition, View vv) {
                        OrderDetailsActivity_
                                .intent(getContext())
                                .orderId(myOrderModels.get(secPosition).getID())
                                .start();
                    }
                });

        rlv_allorder.setAdapter(myOrderAdapter);

        // Sent after the adapter is attached, because the answer calls notifyDataSetChanged on it.
        getOrderList();
    }

    @OnActivityResult(1000)
    void OrderPayActivityResult(int resultCode) {
        // Only RESULT_OK reloads the list. Any other result code leaves it as it is.
        if (resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            getOrderList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Matches the registration made in onFirstUserVisible, so no OrderEvent is delivered after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which is where getOrderList and the
     * list updates run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderEvent messageEvent) {
        // Only status 1 reloads, starting over from page 1 so the list is replaced.
        if (messageEvent.getStatus() == 1) {
            pageIndex = 1;
            getOrderList();
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    public void refresh() {
        // Load-more asks for the next page, which is appended to the list. Pull-to-refresh resets
        // pageIndex to 1, so its answer replaces the list.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getOrderList();

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getOrderList();

            }
        });
    }

    /**
     * Counts the request, then asks for page pageIndex, with pageSize orders, for orderStatus.
     * Both answers end the refresh and load-more states and call taskResult. On failure the loaded
     * orders are kept.
     */
    private void getOrderList() {
        taskcount++;
        APIManager.getInstance().Order_List(getContext(), pageIndex, pageSize, orderStatus, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, final List list, PageInfo pageInfo) {
                // Page 1 replaces the list and any later page is appended. Example: with 10 orders
                // per page, pages 1 and 2 give 20 rows, and a refresh then leaves only the new
                // page 1.
                if (pageIndex == 1) {
                    myOrderModels.clear();
                }

                myOrderModels.addAll(list);
                myOrderAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

                taskResult();

                // Passes the row count and a success flag of true. Failure passes the same count
                // with false.
                BlankViewDisplay.setBlank(myOrderModels.size(), MyOrderListFragment.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

                taskResult();

                BlankViewDisplay.setBlank(myOrderModels.size(), MyOrderListFragment.this, false, blankLayout, onClickRetry);
            }
        });
    }

    void taskResult() {
        // Example: one request raises the count from 0 to 1, and its answer hides the dialog and
        // sets the count back to 0.
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    //取消订单
    void cancelOrder(int orderId) {
        // Shows a loading view that either answer hides. The server's "message" is shown as a
        // toast on both answers.
        showBlackLoading();
        APIManager.getInstance().Order_CancelOrder(getContext(), orderId, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int flag) {
                hideProgressDialog();

                try {
                    // Reloads from page 1 so the cancelled order's new state shows.
                    pageIndex = 1;
                    getOrderList();

                    // The reload above is sent before this line, so a reply without a "message"
                    // string still refreshes the list. The exception is only printed.
                    String msg = response.getString("message");
                    MyToast.showToast(getContext(), msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void Failure(Context context, JSONObject response, int flag) {
                hideProgressDialog();

                try {
                    String msg = response.getString("message");
                    MyToast.showToast(getContext(), msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //确认收货
    void confirmReceipt(int orderId) {
        // Works like cancelOrder for the confirm-receipt request: loading view, reload from page 1
        // on success, and the server's message as a toast on either answer.
        showBlackLoading();
        APIManager.getInstance().Order_GoodsOrder(getContext(), orderId, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int flag) {
                hideProgressDialog();

                try {
                    // Reloads from page 1 so the confirmed order's new state shows.
                    pageIndex = 1;
                    getOrderList();

                    // The reload has already been sent when this line runs, so a missing "message"
                    // only skips the toast.
                    String msg = response.getString("message");
                    MyToast.showToast(getContext(), msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void Failure(Context context, JSONObject response, int flag) {
                hideProgressDialog();

                try {
                    String msg = response.getString("message");
                    MyToast.showToast(getContext(), msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
