package com.britevik.llj.model;

/**
 * A page of the home banner: its picture and the link it opens.
 */
public class BannerModel {
    private String Pic;
    private String URL;

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
