package com.britevik.llj.model;

/**
 * An advertisement picture of the home page (the half-width and full-width bars).
 */
public class AdverModel {
    private String Pic;

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }
}
