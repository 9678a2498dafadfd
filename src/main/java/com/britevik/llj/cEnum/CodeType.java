package com.britevik.llj.cEnum;

/**
 * Kind of SMS code asked of Tool/SendCode (sent as "type"): 2 = reset the password.
 */
public enum CodeType {
    Reset(2);

    private int val;

    CodeType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
