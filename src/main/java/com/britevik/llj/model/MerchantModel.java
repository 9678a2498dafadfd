/*
 * Holds one collected merchant for the collection list: values from the server as plain get/set
 * pairs, plus the client-only selection flag. The flag starts false on each new instance, so
 * nothing is selected until setChoosed(true) is called.
 */
package com.britevik.llj.model;

/**
 * A merchant the member collected. ID is the collection record, BusinessID the merchant; Distance
 * is in metres. Choosed is the client's selection state in the edit mode of the list.
 */
public class MerchantModel {
    private int ID;
    /**
     * ID and BusinessID differ in meaning, so code that opens the merchant must use BusinessID and
     * code that acts on the collection entry must use ID.
     */
    private int BusinessID;
    private String BusinessName;
    private String BusinessPic;
    private String BusinessAddress;
    private float BusinessScore;
    /**
     * Example: 1500.0 here is 1.5 km. NearbyModel keeps kilometres, so values from the two classes
     * must be converted before they are compared.
     */
    private double Distance;
    /**
     * The only field not filled from server data; it lives and changes on the client alone.
     */
    private boolean choosed;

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

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessPic() {
        return BusinessPic;
    }

    public void setBusinessPic(String businessPic) {
        BusinessPic = businessPic;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        BusinessAddress = businessAddress;
    }

    public float getBusinessScore() {
        return BusinessScore;
    }

    public void setBusinessScore(float businessScore) {
        BusinessScore = businessScore;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
