/*
 * Models one supplier's group in a shopping cart, with a selection flag for the group and a list
 * of commodity lines. Each line has its own selection flag, quantity and price. Nothing here keeps
 * the group flag and the line flags in step, and no totals are computed; callers must do both.
 * Both classes are Serializable so they can be passed between screens.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

public class CartModel implements Serializable {

/**
 * Selection state for the whole group. It is separate from each line's checked flag, and the two
 * are not kept in sync here.
 */
private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private int SupplierID;
    private String SupplierName;
    /**
     * Stays null until set. The getter returns the stored list itself, so changes made through it
     * change this model.
     */
    private List<SupplierCommodityModel> SupplierCommodity;

    public int getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(int SupplierID) {
        this.SupplierID = SupplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    public List<SupplierCommodityModel> getSupplierCommodity() {
        return SupplierCommodity;
    }

    public void setSupplierCommodity(List<SupplierCommodityModel> SupplierCommodity) {
        this.SupplierCommodity = SupplierCommodity;
    }

    /**
     * A non-static inner class, so an instance can only be created from an enclosing CartModel
     * (cart.new SupplierCommodityModel()). Serializing a line also writes that enclosing
     * CartModel.
     */
    public class SupplierCommodityModel implements Serializable{

        private String CommodityName;

        public String getCommodityName() {
            return CommodityName;
        }

        public void setCommodityName(String commodityName) {
            CommodityName = commodityName;
        }

        private boolean checked;
        private int ID;
        private int SKUID;
        private int CommodityID;
        /**
         * Stored as given; no lower or upper bound is applied here.
         */
        private int Quantity;
        private String CommodityDes;
        private String CommodityPic;
        private String PriceUnitName;
        /**
         * Unit price as a double; a line total, if needed, is SalePrice multiplied by Quantity,
         * worked out by the caller.
         */
        private double SalePrice;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getSKUID() {
            return SKUID;
        }

        public void setSKUID(int SKUID) {
            this.SKUID = SKUID;
        }

        public int getCommodityID() {
            return CommodityID;
        }

        public void setCommodityID(int CommodityID) {
            this.CommodityID = CommodityID;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public String getCommodityDes() {
            return CommodityDes;
        }

        public void setCommodityDes(String CommodityDes) {
            this.CommodityDes = CommodityDes;
        }

        public String getCommodityPic() {
            return CommodityPic;
        }

        public void setCommodityPic(String CommodityPic) {
            this.CommodityPic = CommodityPic;
        }

        public String getPriceUnitName() {
            return PriceUnitName;
        }

        public void setPriceUnitName(String PriceUnitName) {
            this.PriceUnitName = PriceUnitName;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double SalePrice) {
            this.SalePrice = SalePrice;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
