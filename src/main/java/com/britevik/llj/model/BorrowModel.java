/*
 * Carries one loan record between screens. It is Serializable, so it can be placed in an Intent or
 * a Bundle. Money amounts are floats, times are strings kept as received, and status and type are
 * ints. There are also two client-side fields, isDetail and indexRow. Its only logic is toString,
 * which renders a subset of the fields as JSON-shaped text.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class BorrowModel implements Serializable {
    /**
     * Amounts are held as float, so values such as 0.1 are not stored exactly and sums can drift
     * in the last digits.
     */
    private float AdoptBackM;
    private float CoMoney;
    private int ID;
    private float Interest;
    private float Userfee;
    private float Applyfee;
    private float ApplyMoney;
    private float BackM;
    /**
     * Times are kept as unparsed strings, so no format is checked or enforced here.
     */
    private String ApplyTime;
    private String BackTime;
    private int LoanStatus;
    private String LoanNo;
    private String LoanTime;
    private int LoanType;
    private int ApplyDay;


    public float getAdoptBackM() {
        return AdoptBackM;
    }

    public void setAdoptBackM(float adoptBackM) {
        AdoptBackM = adoptBackM;
    }

    public float getCoMoney() {
        return CoMoney;
    }

    public void setCoMoney(float coMoney) {
        CoMoney = coMoney;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public float getInterest() {
        return Interest;
    }

    public void setInterest(float interest) {
        Interest = interest;
    }

    public float getUserfee() {
        return Userfee;
    }

    public void setUserfee(float userfee) {
        Userfee = userfee;
    }

    public float getApplyfee() {
        return Applyfee;
    }

    public void setApplyfee(float applyfee) {
        Applyfee = applyfee;
    }

    public float getApplyMoney() {
        return ApplyMoney;
    }

    public void setApplyMoney(float applyMoney) {
        ApplyMoney = applyMoney;
    }

    /**
     * A display flag set on the client. Its setter is named setIsDetail, and toString leaves it
     * out.
     */
    private boolean isDetail;

    public boolean isDetail() {
        return isDetail;
    }

    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public String getLoanNo() {
        return LoanNo;
    }

    public void setLoanNo(String loanNo) {
        LoanNo = loanNo;
    }

    public String getLoanTime() {
        return LoanTime;
    }

    public void setLoanTime(String loanTime) {
        LoanTime = loanTime;
    }

    public String getBackTime() {
        return BackTime;
    }

    public void setBackTime(String backTime) {
        BackTime = backTime;
    }

    public int getLoanType() {
        return LoanType;
    }

    public void setLoanType(int loanType) {
        LoanType = loanType;
    }

    public int getApplyDay() {
        return ApplyDay;
    }

    public void setApplyDay(int applyDay) {
        ApplyDay = applyDay;
    }

    public int getLoanStatus() {
        return LoanStatus;
    }

    public void setLoanStatus(int loanStatus) {
        LoanStatus = loanStatus;
    }

    public float getBackM() {
        return BackM;
    }

    public void setBackM(float backM) {
        BackM = backM;
    }

    /**
     * A position value set on the client; it is the first key in toString.
     */
    private int indexRow;

    public int getIndexRow() {
        return indexRow;
    }

    public void setIndexRow(int indexRow) {
        this.indexRow = indexRow;
    }

    /**
     * Builds the text by concatenation, quoting every value, numbers included. For example, BackM
     * 100.5 gives "BackM":"100.5", and a null ApplyTime gives "ApplyTime":"null". Only nine fields
     * appear; the ID, the fee amounts, isDetail and the other money fields are left out.
     */
    @Override
    public String toString() {

        return "{\"indexRow\":\"" + indexRow + "\"" +
                ",\"BackM\":\"" + BackM + "\"" +
                ",\"LoanStatus\":\"" + LoanStatus + "\"" +
                ",\"ApplyTime\":\"" + ApplyTime + "\"" +
                ",\"LoanNo\":\"" + LoanNo + "\"" +
                ",\"LoanTime\":\"" + LoanTime + "\"" +
                ",\"BackTime\":\"" + BackTime + "\"" +
                ",\"LoanType\":\"" + LoanType + "\"" +
                ",\"ApplyDay\":\"" + ApplyDay + "\"" +
                "}";
    }
}
