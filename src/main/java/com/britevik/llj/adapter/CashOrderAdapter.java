/*
 * Fills each loan order row from a BorrowModel: type label, dates, loan number, amount, term, and
 * a status text looked up in LoanDetailStatus. The loan status also decides which action buttons
 * show. cancelBN appears with one of two labels for audit or passed loans, and ht appears for
 * passed or completed loans. Each button passes the row's model to its BtnClicklistener.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.cEnum.LoanDetailStatus;
import com.britevik.llj.model.BorrowModel;

import java.util.List;

public class CashOrderAdapter extends CommonAdapter<BorrowModel> {

    /**
     * The constructor takes these three listeners in the order detail, cancel, ht.
     */
    private BtnClicklistener cancelBlock;
    private BtnClicklistener detailBlock;
    private BtnClicklistener htBlock;

    public CashOrderAdapter(Context context, List<BorrowModel> datas, int layoutId, BtnClicklistener detailBlock, BtnClicklistener cancelBlock,BtnClicklistener htBlock) {
        super(context, datas, layoutId);
        this.detailBlock = detailBlock;
        this.cancelBlock = cancelBlock;
        this.htBlock = htBlock;
    }

    @Override
    public void convert(ViewHolder holder, final BorrowModel orderModel) {
        // Loan type 0 gets the first label; every non-zero type gets the second.
        holder.setText(R.id.type, orderModel.getLoanType() == 0 ? "借款" : "续借");
        holder.setText(R.id.time, orderModel.getApplyTime());
        holder.setText(R.id.num, orderModel.getLoanNo());
        holder.setText(R.id.money, orderModel.getBackM() + "元");
        holder.setText(R.id.deadline, orderModel.getApplyDay() + "天");
        holder.setText(R.id.old_day, orderModel.getLoanTime());
        holder.setText(R.id.new_day, orderModel.getBackTime());
        // A linear search over the enum values; if no value matches, status stays empty and
        // statusTV shows blank text.
        String status = "";
        for (LoanDetailStatus loan :
                LoanDetailStatus.values()) {
            if (loan.getVal() == orderModel.getLoanStatus()) {
                status = loan.getName();
                break;
            }
        }
        holder.setText(R.id.statusTV, status);
        Button lookBN = holder.getView(R.id.lookBN);
        // orderModel is a final parameter, so each row's listener reports that row's own model.
        lookBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailBlock.Click(orderModel);
            }
        });

        Button cancelBN = holder.getView(R.id.cancelBN);
        Button ht = holder.getView(R.id.ht);

        // Audit status shows cancelBN with one label, passed status shows it with another, and
        // every other status hides it. Because one callback serves both labels, cancelBlock has to
        // read the model's status to tell the two actions apart.
        if (orderModel.getLoanStatus() == LoanDetailStatus.Status_Audit.getVal()){
            cancelBN.setText("取消借款");
            cancelBN.setVisibility(View.VISIBLE);
        }else if(orderModel.getLoanStatus() == LoanDetailStatus.Status_Passed.getVal()){
            cancelBN.setText("还款");
            cancelBN.setVisibility(View.VISIBLE);
        }else {
            cancelBN.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden; a GONE view gets no taps.
        cancelBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBlock.Click(orderModel);
            }
        });
        // ht is shown only for passed or completed loans.
        if (orderModel.getLoanStatus() == LoanDetailStatus.Status_Passed.getVal() || orderModel.getLoanStatus() == LoanDetailStatus.Status_Completed.getVal()){
            ht.setVisibility(View.VISIBLE);
        }
        else {
            ht.setVisibility(View.GONE);
        }
        ht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                htBlock.Click(orderModel);
            }
        });
    }

    public interface BtnClicklistener {
        void Click(BorrowModel m);
    }
}
