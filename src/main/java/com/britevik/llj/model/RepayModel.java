/*
 * Carries the figures for a repayment: money amounts, fees, interest, bank details, timing values
 * and ids, all as independent fields with no computed totals. Every numeric field except
 * detailType and renewid is a float, including ObjectType and loanid. No field is checked against
 * another, so a total such as paymoney is whatever was set, not a sum of the fee fields.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class RepayModel implements Serializable {
    private float AdoptBackM;

    /**
     * AdoptBackTime is a String, so no date parsing or format check happens here.
     */
    private String AdoptBackTime;

    public float getFinePayable() {
        return FinePayable;
    }

    public void setFinePayable(float finePayable) {
        FinePayable = finePayable;
    }

    private float FinePayable;
    public String getAdoptBackTime() {
        return AdoptBackTime;
    }

    public void setAdoptBackTime(String adoptBackTime) {
        AdoptBackTime = adoptBackTime;
    }


    /**
     * Bank name and number are plain Strings, kept exactly as given, with no format check.
     */
    private String BankName;
    private String BankNo;


    private float AdoptMoney;
    private float AdoptApplyfee;
    private float CoMoney;
    private float ObjectType;
    /**
     * Stored as a float, so integer ids above 16,777,216 (2^24) cannot all be held exactly; for
     * example, 16,777,217 reads back as 16,777,216.
     */
    private float loanid;
    public float getAdoptUserfee() {
        return AdoptUserfee;
    }

    public void setAdoptUserfee(float adoptUserfee) {
        AdoptUserfee = adoptUserfee;
    }

    public float getAdoptInterest() {
        return AdoptInterest;
    }

    public void setAdoptInterest(float adoptInterest) {
        AdoptInterest = adoptInterest;
    }

    private float AdoptUserfee;
    private float AdoptInterest;
    /**
     * detailType and renewid are the only int fields, and any integer is accepted because no set
     * of values is enforced here.
     */
    private int detailType;
    private int renewid;
    /**
     * days and Time are floats, so fractional values such as 1.5 are accepted and nothing rounds
     * them.
     */
    private float days;
    private float backm;
    private float paymoney;
    /**
     * The xq fee fields parallel the Adopt fee fields (applyfee, userfee, interest) but are stored
     * separately, so setting one group never touches the other.
     */
    private float xqApplyfee;
    private float xqUserfee;


    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public float getAdoptBackM() {
        return AdoptBackM;
    }

    public void setAdoptBackM(float adoptBackM) {
        AdoptBackM = adoptBackM;
    }

    public float getAdoptMoney() {
        return AdoptMoney;
    }

    public void setAdoptMoney(float adoptMoney) {
        AdoptMoney = adoptMoney;
    }

    public float getAdoptApplyfee() {
        return AdoptApplyfee;
    }

    public void setAdoptApplyfee(float adoptApplyfee) {
        AdoptApplyfee = adoptApplyfee;
    }

    public float getCoMoney() {
        return CoMoney;
    }

    public void setCoMoney(float coMoney) {
        CoMoney = coMoney;
    }

    public float getObjectType() {
        return ObjectType;
    }

    public void setObjectType(float objectType) {
        ObjectType = objectType;
    }

    public float getLoanid() {
        return loanid;
    }

    public void setLoanid(float loanid) {
        this.loanid = loanid;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getRenewid() {
        return renewid;
    }

    public void setRenewid(int renewid) {
        this.renewid = renewid;
    }

    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public float getBackm() {
        return backm;
    }

    public void setBackm(float backm) {
        this.backm = backm;
    }

    public float getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(float paymoney) {
        this.paymoney = paymoney;
    }

    public float getXqApplyfee() {
        return xqApplyfee;
    }

    public void setXqApplyfee(float xqApplyfee) {
        this.xqApplyfee = xqApplyfee;
    }

    public float getXqUserfee() {
        return xqUserfee;
    }

    public void setXqUserfee(float xqUserfee) {
        this.xqUserfee = xqUserfee;
    }

    public float getXqInterestfee() {
        return xqInterestfee;
    }

    public void setXqInterestfee(float xqInterestfee) {
        this.xqInterestfee = xqInterestfee;
    }

    private float xqInterestfee;

    public float getTime() {
        return Time;
    }

    public void setTime(float time) {
        Time = time;
    }

    public float getServiceCost() {
        return ServiceCost;
    }

    public void setServiceCost(float serviceCost) {
        ServiceCost = serviceCost;
    }

    private float Time;
    private float ServiceCost;

}
