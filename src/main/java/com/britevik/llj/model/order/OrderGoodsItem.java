package com.britevik.llj.model.order;

/**
 * One goods item of a payment order, with the shop order it belongs to and the id of the payment
 * order (orderid).
 */
public class OrderGoodsItem {
    private int orderid;
    private Order order;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * The shop order of an item: its code, the shop's name and the order status.
     */
    public static class Order {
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
}
