/*
 * Holds one certification item: its ID, its name, and four int flags stored exactly as received,
 * with no logic or validation.
 */
package com.britevik.llj.model;

public class CertificationModel {
    private int ID;
    /**
     * The flags are ints rather than booleans, so callers compare them against numeric values; an
     * unset flag reads as 0.
     */
    private  int IsCert;
    private int IsYZ;
    private int IsShow;
    private int IsTiJiao;
    private String Name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIsCert() {
        return IsCert;
    }

    public void setIsCert(int isCert) {
        IsCert = isCert;
    }

    public int getIsYZ() {
        return IsYZ;
    }

    public void setIsYZ(int isYZ) {
        IsYZ = isYZ;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public int getIsTiJiao() {
        return IsTiJiao;
    }

    public void setIsTiJiao(int isTiJiao) {
        IsTiJiao = isTiJiao;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
