/*
 * Holds one ticker announcement as plain get/set pairs: its id, the name of its category and its
 * title, with no checks on any of them.
 */
package com.britevik.llj.model;

/**
 * An announcement of the home page news ticker.
 */
public class NoticeModel {
    private int ID;
    private String CategoriesName;
    private String Title;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCategoriesName() {
        return CategoriesName;
    }

    public void setCategoriesName(String categoriesName) {
        CategoriesName = categoriesName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
