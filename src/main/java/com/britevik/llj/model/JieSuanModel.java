/*
 * Serializable holder of three double amounts, a type code, three lists and two int indexes, with
 * getters and setters and a toString that prints all nine fields in one brace-wrapped line. No
 * method links the lists to one another or to position and disid, so any such rule is kept by the
 * callers.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

public class JieSuanModel implements Serializable {

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDisid() {
        return disid;
    }

    public void setDisid(int disid) {
        this.disid = disid;
    }

    /**
     * List getters return the stored reference itself and yield null until the matching setter
     * runs, so callers need a null check before iterating.
     */
    public List<Double> getListdis() {
        return listdis;
    }

    public void setListdis(List<Double> listdis) {
        this.listdis = listdis;
    }

    public List<Integer> getListid() {
        return listid;
    }

    public void setListid(List<Integer> listid) {
        this.listid = listid;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public double getDiscountMoney() {
        return DiscountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
@Override
public String toString() {
    return "{" +
            "AllMoney=" + AllMoney +
            ", DiscountMoney=" + DiscountMoney +
            ", Discount=" + Discount +
            ", Type=" + Type +
            ", list=" + list +
            ", listdis=" + listdis +
            ", listid=" + listid +
            ", position=" + position +
            ", disid=" + disid +
            '}';
}
public double getAllMoney() {
        return AllMoney;
    }

    public void setAllMoney(double allMoney) {
        AllMoney = allMoney;
    }

    private double AllMoney;
    private double DiscountMoney;
    private double Discount;
    private int  Type;
    private List<String> list;
private   List<Double>listdis;
    private List<Integer> listid;
    private  int position;
    private  int disid;

}
