/*
 * Stores one entry linking a member id to property and parameter ids, along with a name, a mobile
 * string and two relation strings. toString renders these as JSON-style object text.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class SocialModel implements Serializable {

    private int ID;
    private int MemberID;
    private int PropertyID;
    private int ProParamID;
    private String Name;
    private String Mobile;
    private String ProRelation;
    private String ParamRelation;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getPropertyID() {
        return PropertyID;
    }

    public void setPropertyID(int propertyID) {
        PropertyID = propertyID;
    }

    public int getProParamID() {
        return ProParamID;
    }

    public void setProParamID(int proParamID) {
        ProParamID = proParamID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProRelation() {
        return ProRelation;
    }

    public void setProRelation(String proRelation) {
        ProRelation = proRelation;
    }

    public String getParamRelation() {
        return ParamRelation;
    }

    public void setParamRelation(String paramRelation) {
        ParamRelation = paramRelation;
    }

    /**
     * Builds the text by hand and leaves ID out. Every value is quoted, ints included, so MemberID
     * 7 gives "MemberID":"7". A null field is concatenated as the word null inside the quotes,
     * giving "Name":"null". The concatenation order fixes the key order.
     */
    @Override
    public String toString() {

        return "{"+

                "\"MemberID\":" + "\""+MemberID +"\""+
                ","+"\"PropertyID\":" + "\""+PropertyID + "\""+
                ","+"\"ProParamID\":" + "\""+ProParamID + "\""+
                ","+"\"Name\":" + "\""+Name + "\""+
                ","+"\"Mobile\":" + "\""+Mobile + "\""+
                ","+"\"ProRelation\":" + "\""+ProRelation + "\""+
                ","+"\"ParamRelation\":" + "\""+ParamRelation + "\"" +
                '}';
    }
}
