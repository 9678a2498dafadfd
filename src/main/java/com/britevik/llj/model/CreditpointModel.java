/*
 * Serializable holder for one credit-point change entry, with plain getters and setters and a
 * toString that joins the five fields into one brace-wrapped line.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class CreditpointModel implements Serializable {
    @Override
    public String toString() {
        return "{" +
                "ID=" + ID +
                ", ChangeType='" + ChangeType + '\'' +
                ", Change=" + Change +
                ", isPlus=" + isPlus +
                ", OperatorTime='" + OperatorTime + '\'' +
                '}';
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getChangeType() {
        return ChangeType;
    }

    public void setChangeType(String changeType) {
        ChangeType = changeType;
    }

    public double getChange() {
        return Change;
    }

    public void setChange(double change) {
        Change = change;
    }

    public int getIsPlus() {
        return isPlus;
    }

    public void setIsPlus(int isPlus) {
        this.isPlus = isPlus;
    }

    public String getOperatorTime() {
        return OperatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        OperatorTime = operatorTime;
    }

    private int ID;
    private String ChangeType;
    private double Change;
    private int isPlus;
    private String OperatorTime;

}
