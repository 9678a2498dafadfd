package com.britevik.llj.model;

/**
 * A loan term: its number of days.
 */
public class LoanTermModel {
    private int Num;

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }
}
