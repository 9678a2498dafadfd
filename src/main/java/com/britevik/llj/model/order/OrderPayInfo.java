package com.britevik.llj.model.order;

/**
 * The closing entry of one payment order in the grouped order list: id, total amount, status.
 */
public class OrderPayInfo {
    private int id;
    private double totalAmount;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
