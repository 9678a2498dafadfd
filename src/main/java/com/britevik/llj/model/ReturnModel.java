/*
 * Holds a commodity id, a sku id and a quantity, and toString prints them in braces. Unlike the
 * neighbouring model classes, it is not Serializable.
 */
package com.britevik.llj.model;

public class ReturnModel {

    private int commodityid;
    private int skuid;
    /**
     * num is a double, so a count of 2 prints as 2.0.
     */
    private double num;

    @Override
    public String toString() {
        return "{" +
                "commodityid=" + commodityid +
                ", skuid=" + skuid +
                ", num=" + num +
                '}';
    }

    public int getCommodityid() {
        return commodityid;
    }

    public void setCommodityid(int commodityid) {
        this.commodityid = commodityid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
