/*
 * Holds one carousel merchant as plain get/set pairs. ID is an int, so the placeholder -1 fits
 * alongside real ids, while a never-set instance reads 0.
 */
package com.britevik.llj.model;

/**
 * A recommended merchant of the home page carousel. ID -1 marks a placeholder slot.
 */
public class BusinessModel {
    private int ID;
    private String Name;
    private String Label;
    private String Logo;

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

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getLogo() {
        return Logo;
    }

    /**
     * Logo picture reference; null until set.
     */
    public void setLogo(String logo) {
        Logo = logo;
    }
}
