/*
 * Serializable summary of one product in a category listing: its ID, picture, name and sale price,
 * with plain accessors only.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class ClassContentModel implements Serializable{

    private int ID;
    private String CommodityPic;
    private String Name;
    /**
     * Price held as a float, so decimal amounts may not be stored exactly.
     */
    private float SalePrice;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCommodityPic() {
        return CommodityPic;
    }

    public void setCommodityPic(String CommodityPic) {
        this.CommodityPic = CommodityPic;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public float getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(float SalePrice) {
        this.SalePrice = SalePrice;
    }
}
