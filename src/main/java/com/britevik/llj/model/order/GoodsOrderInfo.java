package com.britevik.llj.model.order;

/**
 * The header entry of one shop order in the grouped order list: order code, shop name, status.
 */
public class GoodsOrderInfo {
    private String orderCode;
    private String shopName;
    private int status;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
