/*
 * Pairs an int ID with a String value; both are stored and returned exactly as set, defaulting to
 * 0 and null.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class TimeStampModel implements Serializable {

    private int ID;
    private String Val;

    public String getVal() {
        return Val;
    }

    public void setVal(String val) {
        Val = val;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
