/*
 * Describes one product entry with two parallel sets of fields, a Commodity-prefixed set and a
 * MainPic, Name and SalePrice set, plus a selection flag. The fields are independent, and nothing
 * copies values between the two sets. The sale price appears twice, once as a String and once as a
 * float.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class ProductModel implements Serializable {

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }


    private int ID;
    /**
     * Public as well as exposed through isChoosed and setChoosed, so it can also be changed
     * directly; it defaults to false.
     */
    public boolean isChoosed;
    private String CommodityPic;
    private String CommodityName;
    private String CommodityDes ;
    private  String CommoditySalePrice;
    private String MainPic;
    private String Name;
    private float SalePrice;
    public int getCommodityID () {
        return CommodityID;
    }
    public void setCommodityID (int CommodityID) {
        this.CommodityID = CommodityID;
    }
    private int CommodityID ;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String mainPic) {
        MainPic = mainPic;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public float getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(float salePrice) {
        SalePrice = salePrice;
    }

    /**
     * Lists only ID, isChoosed and the Commodity fields; MainPic, Name and SalePrice are left out.
     * String values are wrapped in single quotes, so a null name prints as CommodityName='null'.
     * ID 3 with nothing else set gives {ID=3, isChoosed=false, CommodityPic='null', ...}.
     */
    @Override
    public String toString() {
        return "{" +
                "ID=" + ID +
                ", isChoosed=" + isChoosed +
                ", CommodityPic='" + CommodityPic + '\'' +
                ", CommodityName='" + CommodityName + '\'' +
                ", CommodityDes='" + CommodityDes + '\'' +
                ", CommoditySalePrice='" + CommoditySalePrice + '\'' +

                ", CommodityID=" + CommodityID +

                '}';
    }

    public String getCommodityPic() {
        return CommodityPic;
    }

    public void setCommodityPic(String commodityPic) {
        CommodityPic = commodityPic;
    }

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

    public String getCommoditySalePrice() {
        return CommoditySalePrice;
    }

    public void setCommoditySalePrice(String commoditySalePrice) {
        CommoditySalePrice = commoditySalePrice;
    }
}
