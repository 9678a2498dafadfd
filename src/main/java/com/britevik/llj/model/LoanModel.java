/*
 * Serializable holder of eight float loan figures, from money and days through interest and total,
 * set and read only through plain accessors. Nothing here computes one value from another, so
 * interest and total must be filled in by the caller.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class LoanModel implements Serializable{
/**
 * Fields are package-private rather than private, so other classes in this package can read or
 * write them directly, bypassing the setters.
 */
float   money;
    float days;
    float applyfee;
    float      userfee; //会员费

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public float getApplyfee() {
        return applyfee;
    }

    public void setApplyfee(float applyfee) {
        this.applyfee = applyfee;
    }

    public float getUserfee() {
        return userfee;
    }

    public void setUserfee(float userfee) {
        this.userfee = userfee;
    }

    public float getInterest() {
        return interest;
    }

    public void setInterest(float interest) {
        this.interest = interest;
    }

    public float getBackm() {
        return backm;
    }

    public void setBackm(float backm) {
        this.backm = backm;
    }

    public float getCouponid() {
        return couponid;
    }

    public void setCouponid(float couponid) {
        this.couponid = couponid;
    }

    public float getComoney() {
        return comoney;
    }

    public void setComoney(float comoney) {
        this.comoney = comoney;
    }

    float   interest;//利息
    float  backm;//总计
    float  couponid;
    float      comoney;

}
