/*
 * Serializable data holder for one coupon record: each private field is read and written only
 * through its matching getter and setter, which copy values in and out with no checks, conversions
 * or defaults beyond Java's own (0 for numbers, null for strings). No method reads another field,
 * so fields can be set in any order and none depends on another.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
    /**
     * Numeric fields start at 0 until a setter runs, so a 0 here can mean either an explicit zero
     * or a value never set.
     */
    private int ID;
    private int Type;

    public int getIsOver() {
        return IsOver;
    }

    public void setIsOver(int isOver) {
        IsOver = isOver;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    private int IsOver;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getIsDel() {
        return IsDel;
    }

    public void setIsDel(int isDel) {
        IsDel = isDel;
    }

    public float getMoney() {
        return Money;
    }

    public void setMoney(float money) {
        Money = money;
    }

    public float getFullmoney() {
        return Fullmoney;
    }

    public void setFullmoney(float fullmoney) {
        Fullmoney = fullmoney;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * Times are kept as plain strings with no parsing or format check, so comparing or ordering
     * them needs the caller to parse them first.
     */
    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    private int State;
    private int MemberID;
    private int IsDel;
    private float Money;
    private float Fullmoney;
    private String Code;
    private String UseTime;
    private String EndTime;
    private String AddTime;
    private String TrueName;
    private String Des;
}
