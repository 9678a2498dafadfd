/*
 * Lists the user's loan orders, filtered by orderStatus, page by page, with pull-to-refresh and
 * load-more. loadData fetches page pageIndex and stores it in cashModels: page 1 replaces the list
 * and later pages append. The adapter receives three row callbacks: one opens the order detail,
 * one cancels or repays depending on the loan's status, and one opens the contract web page.
 * Cancelling an order and the repaid and CashOrderEvent events all reload from page 1. pageIndex,
 * pageSize and the dialog helpers are inherited.
 */
package com.britevik.llj.fragment.person;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseFragment;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.activity.loan.RepaymentActivity_;
import com.britevik.llj.activity.person.CashOrderDetailActivity_;
import com.britevik.llj.adapter.CashOrderAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.cEnum.LoanDetailStatus;
import com.britevik.llj.event.LoanEvent;
import com.britevik.llj.model.BorrowModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@EFragment(R.layout.fragment_cash_order)
public class CashOrderFragment extends BaseFragment {

    @ViewById ListView listView;
    @ViewById View blankLayout;
    @ViewById TwinklingRefreshLayout refresh;

    private List<BorrowModel> cashModels = new ArrayList<>();
    /**
     * Sent as the filter on every request. init loads at once, so it must be set before the views
     * are created. If it is never set, 0 is sent.
     */
    private int orderStatus;
    
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    @AfterViews void init(){
        loadData();

        // Callbacks in order: row detail, the action button, and the contract link. The action
        // button cancels only orders under audit, after a confirmation, and opens repayment only
        // for passed orders. Any other status does nothing.
        myadapter = new CashOrderAdapter(getContext(),cashModels, R.layout.item_cash_order, new CashOrderAdapter.BtnClicklistener() {
            @Override
            public void Click(BorrowModel borrowModel) {
                CashOrderDetailActivity_.intent(CashOrderFragment.this).borrowModel(borrowModel).start();
            }
        }, new CashOrderAdapter.BtnClicklistener() {
            @Override
            public void Click(final BorrowModel borrowModel) {
                if (borrowModel.getLoanStatus() == LoanDetailStatus.Status_Audit.getVal()){
                    showDialog("提示", "确定要取消订单么?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cancelOrder(borrowModel.getID());
                        }
                    });
                }else if (borrowModel.getLoanStatus() == LoanDetailStatus.Status_Passed.getVal()){
                    RepaymentActivity_.intent(getContext()).loanid(borrowModel.getID()).start();
                }


            }
        }, new CashOrderAdapter.BtnClicklistener() {
            @Override
            public void Click(BorrowModel borrowModel) {
                // Opens the web page with the loan's ID and the HT policy code.
                WebActivity_.intent(getContext()).loanID(borrowModel.getID()).pagePolicyCode(WebActivity.PagePolicyCode.HT).start();
            }
        });

        listView.setAdapter(myadapter);
        myadapter.notifyDataSetChanged();

        initRefresh(refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1, so the success callback clears the list before
                // adding rows.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page. Its rows are appended, not swapped in.
                pageIndex ++;
                loadData();
            }
        });
    }

    void cancelOrder(int id){
        APIManager.getInstance().loan_CancelLoan(getActivity(), id, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                // Only result 1 reloads the list from page 1.
                if (result == 1){
                    pageIndex = 1;
                    loadData();
                    myadapter.notifyDataSetChanged();
                }
                // Posted whenever the call succeeds, whatever the result. This fragment subscribes
                // to the event too, so a successful cancel triggers a second reload from page 1.
                EventBus.getDefault().post(new LoanEvent.CashOrderEvent());
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    /**
     * Used by the blank view's retry action. It reloads whatever page pageIndex holds.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    public void loadData() {
        // The blocking loader appears only for page 1. Load-more relies on the refresh layout's
        // own footer animation.
        if (pageIndex == 1) showDialogLoading();
        Log.e("loadData", orderStatus + "");
        APIManager.getInstance().user_myLoanInfo(getContext(), pageIndex, pageSize, orderStatus, 1,new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
            	// Both animations are ended on every callback, because either a refresh or a
            	// load-more could have started the request.
            	hideProgressDialog();
                refresh.finishRefreshing();
                refresh.finishLoadmore();
                if (pageIndex == 1) cashModels.clear();
                if (list != null)
                    cashModels.addAll(list);
                myadapter.notifyDataSetChanged();
                // The blank view depends on the total row count, not on this page alone. For
                // example, an empty page 3 after 20 rows still shows the 20 rows. The third
                // argument is true on success and false on failure.
                BlankViewDisplay.setBlank(cashModels.size(), CashOrderFragment.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            	hideProgressDialog();
                refresh.finishRefreshing();
                refresh.finishLoadmore();
                BlankViewDisplay.setBlank(cashModels.size(), CashOrderFragment.this, false, blankLayout, onClickRetry);
            }
        });
    }

    CashOrderAdapter myadapter;


    /**
     * A repayment changes order states, so the list is reloaded from page 1.
     */
    @Subscribe public void onMessage(LoanEvent.repaid event){
        pageIndex = 1;
        loadData();
    }

    @Subscribe public void onMessage(LoanEvent.CashOrderEvent event){
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
