package com.britevik.llj.model;

/**
 * A category (goods or merchant class) or a county: an id, a name and an icon.
 */
public class ClassModel {
    private int ID;
    private String Name;
    private String ICON;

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

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }
}
