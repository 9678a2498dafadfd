/*
 * Serializable holder of loan base figures, five floats and an int ID, with plain accessors and a
 * toString that renders them as JSON-shaped text.
 */
package com.britevik.llj.model;

import java.io.Serializable;

/**
 * 借款基础信息
 *
 */
public class LoanBaseInfoModel implements Serializable {

    /**
     * All fees, the rate, the day count and the money are float and default to 0.0 until set.
     */
    private float Applyfee;
    private float Userfee;
    private float LoanRate;
    private float Days;
    private float Money;
    private int ID;

    public float getApplyfee() {
        return Applyfee;
    }

    public void setApplyfee(float Applyfee) {
        this.Applyfee = Applyfee;
    }

    public float getUserfee() {
        return Userfee;
    }

    public void setUserfee(float Userfee) {
        this.Userfee = Userfee;
    }

    public float getLoanRate() {
        return LoanRate;
    }

    public void setLoanRate(float LoanRate) {
        this.LoanRate = LoanRate;
    }

    public float getDays() {
        return Days;
    }

    public void setDays(float Days) {
        this.Days = Days;
    }

    public float getMoney() {
        return Money;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Applyfee\":\"" + Applyfee + "\"" +
                ",\"Userfee\":\"" + Userfee + "\"" +
                ",\"LoanRate\":\"" + LoanRate + "\"" +
                ",\"Days\":\"" + Days + "\"" +
                ",\"Money\":\"" + Money + "\"" +
                ",\"ID\":\"" + ID + "\"" +
                '}';
    }
}
