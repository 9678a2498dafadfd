package com.britevik.llj.cEnum;

/**
 * The member's loan state, the first part of Loan/ApplyLoanStatus "data" ("status,id"):
 * 0 no loan, 1 under review, 2 approved and being paid out, 3 paid out and waiting to be repaid.
 */
public enum LoanStatus {
    NoOrder(0),
    Applying(1),
    Advanceing(2),
    Repayment(3);

    private int val;

    LoanStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
