package com.britevik.llj.model.order;

import java.util.List;

/**
 * A payment order: its total price and status, and the goods items it pays for (which may belong
 * to several shop orders).
 */
public class OrderSummary {
    private int id;
    private double totalPrice;
    private int status;
    private List<OrderGoodsItem> orderDetailList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<OrderGoodsItem> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderGoodsItem> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
