package com.britevik.llj.model;

/**
 * A named entry of the pay-bill form.
 */
public class JieSuanContentModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
