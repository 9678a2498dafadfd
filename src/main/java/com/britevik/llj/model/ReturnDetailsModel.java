/*
 * Holds one return order with its returned goods: order-level values (id, number, status name,
 * returned quantity and amount) and a list of goods rows in the nested ReturnOrderModel. The
 * totals are stored as given; nothing here derives them from the rows, so they can differ from the
 * sum of the rows.
 */
package com.britevik.llj.model;

import java.util.List;

/**
 * A return (refund) order of the member: number, status, returned quantity and amount, and the
 * returned goods.
 */
public class ReturnDetailsModel {
    private int ID;
    /**
     * The order number is a String, so leading zeros or letters stay as given.
     */
    private String NO;
    private String StatusName;
    /**
     * Example: rows of 2 and 1 items would give 3 here, but only if the sender sets it so; the
     * setter takes any int.
     */
    private int ReturnNum;
    private double ReturnAmount;
    /**
     * Stored and returned as the same reference; null if never set.
     */
    private List<ReturnOrderModel> OrderReturnDetail;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public int getReturnNum() {
        return ReturnNum;
    }

    public void setReturnNum(int returnNum) {
        ReturnNum = returnNum;
    }

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        ReturnAmount = returnAmount;
    }

    public List<ReturnOrderModel> getOrderReturnDetail() {
        return OrderReturnDetail;
    }

    public void setOrderReturnDetail(List<ReturnOrderModel> orderReturnDetail) {
        OrderReturnDetail = orderReturnDetail;
    }

    /**
     * One returned goods item: name, description, picture, unit price and returned quantity.
     */
    public static class ReturnOrderModel {
        private String CommodityName;
        private String CommodityDes;
        private String CommodityPic;
        private double Price;
        /**
         * The row amount is Price times Num, e.g. 19.90 × 2 = 39.80; no member here multiplies
         * them, so the caller computes it.
         */
        private int Num;

        public String getCommodityName() {
            return CommodityName;
        }

        public void setCommodityName(String commodityName) {
            CommodityName = commodityName;
        }

        public String getCommodityDes() {
            return CommodityDes;
        }

        public void setCommodityDes(String commodityDes) {
            CommodityDes = commodityDes;
        }

        public String getCommodityPic() {
            return CommodityPic;
        }

        public void setCommodityPic(String commodityPic) {
            CommodityPic = commodityPic;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }
    }
}
