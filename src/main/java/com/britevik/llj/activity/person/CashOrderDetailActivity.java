/*
 * Shows one loan's details as a list of label and value rows built from the BorrowModel extra.
 * init marks the model as a detail view, attaches RepaymentDetailAdapter to list, and calls
 * setDataToView. setDataToView then fills list and notifies the adapter.
 */
package com.britevik.llj.activity.person;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.RepaymentDetailAdapter;
import com.britevik.llj.cEnum.LoanDetailStatus;
import com.britevik.llj.model.BorrowModel;
import com.britevik.llj.model.RepaymentDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cash_order_detail)
public class CashOrderDetailActivity extends BaseActivity {
    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;
    @ViewById
    ListView listView;
    @Extra
    BorrowModel borrowModel;
    RepaymentDetailAdapter repaymentDetailAdapter;
    List<RepaymentDetailModel> list = new ArrayList<>();

    @AfterViews
    void init() {
        // Set before setDataToView so that its isDetail() checks take the detail branch: the
        // amount row shows ApplyMoney instead of BackM, and the fee row shows the apply fee
        // instead of an empty string.
        borrowModel.setIsDetail(true);
        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("借款详情");
        repaymentDetailAdapter = new RepaymentDetailAdapter(this, list, R.layout.item_cashorder_detail);
        listView.setAdapter(repaymentDetailAdapter);
        setDataToView();

    }

    void setDataToView() {
        // Cleared first so a second call rebuilds the rows rather than adding duplicates.
        list.clear();
        // A loan type of 0 shows the first label; any other value shows the second.
        list.add(new RepaymentDetailModel("借款类型", borrowModel.getLoanType() == 0 ? "借款" : "续借"));
        list.add(new RepaymentDetailModel("申请时间", borrowModel.getApplyTime() ));
        list.add(new RepaymentDetailModel("借款编号", borrowModel.getLoanNo()));
        list.add(new RepaymentDetailModel("借款金额", Global.fmtMoney(borrowModel.isDetail() ? borrowModel.getApplyMoney() : borrowModel.getBackM()) ));
        list.add(new RepaymentDetailModel("期限", borrowModel.getApplyDay() + "天"));
        // A null loan time is shown as dashes instead of the text null.
        list.add(new RepaymentDetailModel("打款日", borrowModel.getLoanTime() == null ? "----" : borrowModel.getLoanTime() ));
        list.add(new RepaymentDetailModel("约定还款日", borrowModel.getBackTime() ));
        list.add(new RepaymentDetailModel("快速申请费", borrowModel.isDetail() ? borrowModel.getApplyfee() + "元" : ""));
        list.add(new RepaymentDetailModel("用户管理费",  Global.fmtMoney(borrowModel.getUserfee()) + "元"));
        list.add(new RepaymentDetailModel("息费", Global.fmtMoney(borrowModel.getInterest())  + "元"));
        list.add(new RepaymentDetailModel("到期还款额", Global.fmtMoney(borrowModel.getBackM()) + "元"));
        list.add(new RepaymentDetailModel("实际支付", Global.fmtMoney(borrowModel.getAdoptBackM()) + "元"));
        list.add(new RepaymentDetailModel("优惠券金额", Global.fmtMoney(borrowModel.getCoMoney()) + "元"));

        String status = "";
        // Takes the name of the first LoanDetailStatus whose value equals the loan status; with no
        // match the status row stays empty.
        for (LoanDetailStatus loan : LoanDetailStatus.values()) {
            if (loan.getVal() == borrowModel.getLoanStatus()) {
                status = loan.getName();
                break;
            }
        }
        list.add(new RepaymentDetailModel("借款状态", status));
        repaymentDetailAdapter.notifyDataSetChanged();
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }
}
