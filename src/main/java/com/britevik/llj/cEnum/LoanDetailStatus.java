package com.britevik.llj.cEnum;

/**
 * The state of one loan order (BorrowModel LoanStatus), with the label the order screens show.
 */
public enum LoanDetailStatus {
    Status_Audit(1, "审核中"),
    Status_Lending(2, "放款中"),
    Status_Passed(3, "待还款"),
    Status_Completed(4, "已还款"),
    Status_Cancelled(5, "已取消"),
    Status_Refused(6, "审核未通过");

    private int val;
    private String name;

    LoanDetailStatus(int val, String name) {
        this.val = val;
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    public String getName() {
        return name;
    }
}
