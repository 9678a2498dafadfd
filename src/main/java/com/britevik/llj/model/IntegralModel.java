/*
 * Serializable holder of four numbers, three ints and one float, exposed through getters and
 * setters that copy values with no checks.
 */
package com.britevik.llj.model;

import java.io.Serializable;

/**
 * 我的积分model
 *
 */
public class IntegralModel implements Serializable {
    private int Integral;
    /**
     * RMB is the only float field, so it can hold fractions such as 12.5 while the other three,
     * all ints defaulting to 0, cannot.
     */
    private float RMB;
    private int Welfare;
    private int sendpay;



    public int getSendpay() {
        return sendpay;
    }

    public void setSendpay(int sendpay) {
        this.sendpay = sendpay;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public float getRMB() {
        return RMB;
    }

    public void setRMB(float RMB) {
        this.RMB = RMB;
    }

    public int getWelfare() {
        return Welfare;
    }

    public void setWelfare(int Welfare) {
        this.Welfare = Welfare;
    }

}
