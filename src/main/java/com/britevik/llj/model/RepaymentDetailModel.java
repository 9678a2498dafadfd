package com.britevik.llj.model;

/**
 * A label/value row of a loan or repayment detail list. Color is a colour resource for the row's
 * text, 0 for the default colour.
 */
public class RepaymentDetailModel {
    private String name;
    private String detail;
    private int color;

    public RepaymentDetailModel(String name, String detail) {
        this(name, detail, 0);
    }

    public RepaymentDetailModel(String name, String detail, int color) {
        this.name = name;
        this.detail = detail;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getColor() {
        return color;
    }
}
