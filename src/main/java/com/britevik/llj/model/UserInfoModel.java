/*
 * Holds one user's profile: identity fields, contact and picture strings, education and income
 * each kept as an id plus a name, and two parallel address groups prefixed JT and GZ. Each group
 * has a free-text address plus ProvinceID/ProvinceName, CityID/CityName and DisID/DisName pairs.
 * Each id and its name are separate fields, so setting one never updates the other, and keeping
 * them matched is up to the caller.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {

    private int UID;
    private String TrueName;
    /**
     * CardNo and Mobile are Strings, so leading zeros and separators are kept as given, which an
     * int or long field would lose.
     */
    private String CardNo;
    private String NickName;
    private String HeadImg;
    /**
     * Birthday is kept as a String, so no date parsing or validation happens here.
     */
    private String Birthday;
    private String CompanyName;
    /**
     * EducationID and InComeID pair with EducationName and InComeName further down; the ints
     * default to 0 and the names to null when unset.
     */
    private int EducationID;
    private int InComeID;
    private String EducationName;
    private String InComeName;
    private String JTAddress;
    private String GZAddress;
    private String Mobile;

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }


    /**
     * Names for the address levels; they are not derived from the matching ids declared further
     * down.
     */
    private String JTProvinceName;
    private String JTCityName;
    private String JTDisName;
    private String GZProvinceName;
    private String GZCityName;
    private String GZDisName;

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * Sex is a plain int that accepts any value and is 0 when never set.
     */
    private int Sex;

    public int getJTProvinceID() {
        return JTProvinceID;
    }

    public void setJTProvinceID(int JTProvinceID) {
        this.JTProvinceID = JTProvinceID;
    }

    public int getJTCityID() {
        return JTCityID;
    }

    public void setJTCityID(int JTCityID) {
        this.JTCityID = JTCityID;
    }

    public int getJTDisID() {
        return JTDisID;
    }

    public void setJTDisID(int JTDisID) {
        this.JTDisID = JTDisID;
    }

    public int getGZProvinceID() {
        return GZProvinceID;
    }

    public void setGZProvinceID(int GZProvinceID) {
        this.GZProvinceID = GZProvinceID;
    }

    public int getGZCityID() {
        return GZCityID;
    }

    public void setGZCityID(int GZCityID) {
        this.GZCityID = GZCityID;
    }

    public int getGZDisID() {
        return GZDisID;
    }

    public void setGZDisID(int GZDisID) {
        this.GZDisID = GZDisID;
    }

    /**
     * Ids for each address level, each defaulting to 0, so a value of 0 cannot be told apart from
     * never having been set.
     */
    private int JTProvinceID;
    private int JTCityID;
    private int JTDisID;
    private int GZProvinceID;
    private int GZCityID;
    private int GZDisID;

    public int getEducationID() {
        return EducationID;
    }

    public void setEducationID(int educationID) {
        EducationID = educationID;
    }

    public int getInComeID() {
        return InComeID;
    }

    public void setInComeID(int inComeID) {
        InComeID = inComeID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getJTAddress() {
        return JTAddress;
    }

    /**
     * Setters whose parameter has the same name as the field use this. to reach the field, because
     * the parameter shadows it; the other setters assign the field directly.
     */
    public void setJTAddress(String JTAddress) {
        this.JTAddress = JTAddress;
    }

    public String getGZAddress() {
        return GZAddress;
    }

    public void setGZAddress(String GZAddress) {
        this.GZAddress = GZAddress;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getEducationName() {
        return EducationName;
    }

    public void setEducationName(String educationName) {
        EducationName = educationName;
    }

    public String getInComeName() {
        return InComeName;
    }

    public void setInComeName(String inComeName) {
        InComeName = inComeName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getJTProvinceName() {
        return JTProvinceName;
    }

    public void setJTProvinceName(String JTProvinceName) {
        this.JTProvinceName = JTProvinceName;
    }

    public String getJTCityName() {
        return JTCityName;
    }

    public void setJTCityName(String JTCityName) {
        this.JTCityName = JTCityName;
    }

    public String getJTDisName() {
        return JTDisName;
    }

    public void setJTDisName(String JTDisName) {
        this.JTDisName = JTDisName;
    }

    public String getGZProvinceName() {
        return GZProvinceName;
    }

    public void setGZProvinceName(String GZProvinceName) {
        this.GZProvinceName = GZProvinceName;
    }

    public String getGZCityName() {
        return GZCityName;
    }

    public void setGZCityName(String GZCityName) {
        this.GZCityName = GZCityName;
    }

    public String getGZDisName() {
        return GZDisName;
    }

    public void setGZDisName(String GZDisName) {
        this.GZDisName = GZDisName;
    }
}
