/*
 * Holds one merchant's pay-bill data: name, points (an int) and welfare amount (a double) at the
 * top level, plus a list of per-category discounts in the nested class. The list is stored and
 * returned as the same reference, so callers share it and see null if it was never set.
 */
package com.britevik.llj.model;

import java.util.List;

/**
 * Data of a merchant's pay-bill page: merchant name, points and welfare amount offered, and the
 * discount of each goods category.
 */
public class MaidanModel {
    private String Name;
    private int Integral;
    /**
     * A double, so fractional amounts are kept, subject to binary rounding.
     */
    private double Welfare;
    private List<MaidanDiscountModel> Discount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

    public double getWelfare() {
        return Welfare;
    }

    public void setWelfare(double welfare) {
        Welfare = welfare;
    }

    public List<MaidanDiscountModel> getDiscount() {
        return Discount;
    }

    public void setDiscount(List<MaidanDiscountModel> discount) {
        Discount = discount;
    }

    /**
     * The discount (in tenths, 9.5 = 95%) of one goods category.
     */
    public static class MaidanDiscountModel {
        private int ID;
        private String Category;
        /**
         * Worked example: 8.5 means the price is multiplied by 0.85, so 200.00 becomes 170.00.
         */
        private double Discount;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }
    }
}
