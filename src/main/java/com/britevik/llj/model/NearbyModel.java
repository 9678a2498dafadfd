/*
 * Holds one nearby merchant as plain get/set pairs; MerchantDetailModel lists this type for its
 * nearby section.
 */
package com.britevik.llj.model;

/**
 * A merchant of the nearby list. Distance is in kilometres.
 */
public class NearbyModel {
    private int ID;
    private String Name;
    private String BusinessPic;
    private String Address;
    /**
     * Example: 0.8 means 800 metres. MerchantModel stores metres, so 0.8 here matches 800.0 there.
     */
    private double Distance;
    /**
     * A float, like the score in MerchantDetailModel.
     */
    private float Score;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBusinessPic() {
        return BusinessPic;
    }

    public void setBusinessPic(String businessPic) {
        BusinessPic = businessPic;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }
}
