/*
 * Holds one merchant detail page as plain get/set pairs, with two lists of rows: discount windows
 * (nested DiscountModel) and nearby merchants (NearbyModel). Both lists are stored and returned as
 * the same references, so a caller that changes one changes what every holder sees. The banner
 * pictures stay one comma-separated string that a reader has to split; splitting an empty string
 * on commas gives one empty element.
 */
package com.britevik.llj.model;

import java.util.List;

/**
 * A merchant's detail page: the merchant, its location (X longitude, Y latitude), whether the
 * member collected it (IsCollection 1), its discounts and the merchants nearby. DeputyPic holds
 * the banner pictures comma-separated.
 */
public class MerchantDetailModel {
    private int ID;
    /**
     * Separate from ID; the page carries both its own id and a merchant id, and nothing here ties
     * the two together.
     */
    private int BusinessID;
    private String Name;
    private String Address;
    private String DeputyPic;
    private float Score;
    /**
     * An int flag rather than a boolean; an unset instance reads 0, meaning not collected.
     */
    private int IsCollection;
    private String Tel;
    /**
     * Example: a point at longitude 116.4, latitude 39.9 is stored as X = 116.4, Y = 39.9, the
     * reverse of the usual latitude-first order.
     */
    private double X;
    private double Y;
    private List<DiscountModel> Discount;
    private List<NearbyModel> NearbyBusiness;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDeputyPic() {
        return DeputyPic;
    }

    public void setDeputyPic(String deputyPic) {
        DeputyPic = deputyPic;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    public double getY() {
        return Y;
    }

    public void setY(double y) {
        Y = y;
    }

    public List<DiscountModel> getDiscount() {
        return Discount;
    }

    public void setDiscount(List<DiscountModel> discount) {
        Discount = discount;
    }

    public List<NearbyModel> getNearbyBusiness() {
        return NearbyBusiness;
    }

    public void setNearbyBusiness(List<NearbyModel> nearbyBusiness) {
        NearbyBusiness = nearbyBusiness;
    }

    /**
     * A discount of the merchant (in tenths, 9.5 = 95%), the week days and the hours it holds.
     */
    public static class DiscountModel {
        private double Discount;
        private String Week;
        /**
         * Start and end times are kept as text; nothing here parses or compares them, so an end
         * earlier than the start is stored as given.
         */
        private String StartTime;
        private String EndTime;

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }

        public String getWeek() {
            return Week;
        }

        public void setWeek(String week) {
            Week = week;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }
}
