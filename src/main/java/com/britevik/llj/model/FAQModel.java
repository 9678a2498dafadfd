package com.britevik.llj.model;

/**
 * A frequently asked question; its ID is the single page (WebActivity type) holding the answer.
 */
public class FAQModel {
    private int ID;
    private String Title;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
