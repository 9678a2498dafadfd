package com.britevik.llj.model.order;

/**
 * One goods item of a payment order, with the shop order it belongs to and the id of the payment
 * order (orderid).
 */
public class OrderGoodsItem {
    private int orderid;
    private GoodsOrderInfo order;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public GoodsOrderInfo getOrder() {
        return order;
    }

    public void setOrder(GoodsOrderInfo order) {
        this.order = order;
    }
}
