/*
 * Holds one four-slot page of the merchant carousel as sixteen plain fields: for slot n, Titlen,
 * Descn, Picn and IDn describe the same merchant. Nothing groups or checks them, so whoever fills
 * the page must keep a slot's four values in step. A slot left unfilled keeps null strings and an
 * ID of 0, not -1, so an empty slot must have its ID set to -1 explicitly.
 */
package com.britevik.llj.model;

/**
 * One page of the home merchant carousel: four merchant slots, numbered 1 to 4. Built on the
 * client from four BusinessModels; an ID of -1 marks an empty slot.
 */
public class MerchantPageModel {
    /**
     * Example: a page built from only three merchants fills slots 1 to 3 and sets ID4 to -1,
     * leaving Title4, Desc4 and Pic4 null.
     */
    private String Title1, Title2, Title3, Title4;
    private String Desc1, Desc2, Desc3, Desc4;
    private String Pic1, Pic2, Pic3, Pic4;
    /**
     * The slot number is fixed in each name and there is no index-based access, so code reading a
     * slot must pick its getter by number.
     */
    private int ID1, ID2, ID3, ID4;

    public String getTitle1() {
        return Title1;
    }

    public void setTitle1(String title1) {
        Title1 = title1;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    public String getTitle3() {
        return Title3;
    }

    public void setTitle3(String title3) {
        Title3 = title3;
    }

    public String getTitle4() {
        return Title4;
    }

    public void setTitle4(String title4) {
        Title4 = title4;
    }

    public String getDesc1() {
        return Desc1;
    }

    public void setDesc1(String desc1) {
        Desc1 = desc1;
    }

    public String getDesc2() {
        return Desc2;
    }

    public void setDesc2(String desc2) {
        Desc2 = desc2;
    }

    public String getDesc3() {
        return Desc3;
    }

    public void setDesc3(String desc3) {
        Desc3 = desc3;
    }

    public String getDesc4() {
        return Desc4;
    }

    public void setDesc4(String desc4) {
        Desc4 = desc4;
    }

    public String getPic1() {
        return Pic1;
    }

    public void setPic1(String pic1) {
        Pic1 = pic1;
    }

    public String getPic2() {
        return Pic2;
    }

    public void setPic2(String pic2) {
        Pic2 = pic2;
    }

    public String getPic3() {
        return Pic3;
    }

    public void setPic3(String pic3) {
        Pic3 = pic3;
    }

    public String getPic4() {
        return Pic4;
    }

    public void setPic4(String pic4) {
        Pic4 = pic4;
    }

    public int getID1() {
        return ID1;
    }

    public void setID1(int ID1) {
        this.ID1 = ID1;
    }

    public int getID2() {
        return ID2;
    }

    public void setID2(int ID2) {
        this.ID2 = ID2;
    }

    public int getID3() {
        return ID3;
    }

    public void setID3(int ID3) {
        this.ID3 = ID3;
    }

    public int getID4() {
        return ID4;
    }

    public void setID4(int ID4) {
        this.ID4 = ID4;
    }
}
