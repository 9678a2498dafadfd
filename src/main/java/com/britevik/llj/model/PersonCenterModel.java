/*
 * Serializable holder of two strings, Head and NickName, three double values and five int
 * counters, each exposed through plain getters and setters, plus a toString listing all ten
 * fields. Nothing is computed or checked, so counters accept negative values and the doubles
 * accept fractions exactly as the setters receive them.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class PersonCenterModel implements Serializable {
    private String Head;
    private String NickName;
    /**
     * Credit, Integral and Welfare are doubles here, so a whole number such as 120 prints as 120.0
     * in toString.
     */
    private double Credit;
    private double Integral;
    private double Welfare;
    /**
     * The four order counters and MessageCount default to 0 until set, so an unset model reports
     * zero for each rather than an unknown value.
     */
    private int OrderNoPay;
    private int OrderNoSend;
    private int OrderNoGoods;
    private int OrderNoReturn;
    private int MessageCount;

    @Override
    public String toString() {
        return "{" +
                "Head='" + Head + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Credit=" + Credit +
                ", Integral=" + Integral +
                ", Welfare=" + Welfare +
                ", OrderNoPay=" + OrderNoPay +
                ", OrderNoSend=" + OrderNoSend +
                ", OrderNoGoods=" + OrderNoGoods +
                ", OrderNoReturn=" + OrderNoReturn +
                ", MessageCount=" + MessageCount +
                '}';
    }

    public String getHead() {
        return Head;
    }

    public void setHead(String Head) {
        this.Head = Head;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double Credit) {
        this.Credit = Credit;
    }

    public double getIntegral() {
        return Integral;
    }

    public void setIntegral(double Integral) {
        this.Integral = Integral;
    }

    public double getWelfare() {
        return Welfare;
    }

    public void setWelfare(double Welfare) {
        this.Welfare = Welfare;
    }

    public int getOrderNoPay() {
        return OrderNoPay;
    }

    public void setOrderNoPay(int OrderNoPay) {
        this.OrderNoPay = OrderNoPay;
    }

    public int getOrderNoSend() {
        return OrderNoSend;
    }

    public void setOrderNoSend(int OrderNoSend) {
        this.OrderNoSend = OrderNoSend;
    }

    public int getOrderNoGoods() {
        return OrderNoGoods;
    }

    public void setOrderNoGoods(int OrderNoGoods) {
        this.OrderNoGoods = OrderNoGoods;
    }

    public int getOrderNoReturn() {
        return OrderNoReturn;
    }

    public void setOrderNoReturn(int OrderNoReturn) {
        this.OrderNoReturn = OrderNoReturn;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }
}
