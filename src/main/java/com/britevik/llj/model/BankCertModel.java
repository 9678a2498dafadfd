/*
 * Collects the bank card certification form as plain get/set pairs. Holder name, card number and
 * mobile are strings; the bank and the branch's province, city and district are numeric ids; the
 * branch address, name and number are strings. No member checks its input, so an id left unset
 * stays 0 and a string left unset stays null.
 */
package com.britevik.llj.model;

/**
 * Bank card data sent for the bank card certification.
 */
public class BankCertModel {
    private String Name;
    /**
     * Kept as a String rather than a number, so leading zeros are kept and a long card number
     * cannot overflow a numeric type.
     */
    private String Cardno;
    private String Mobile;
    private int BankID;
    private int ProvinceID;
    private int CityID;
    private int DisID;
    private String Address;
    private String OpenBankName;
    private String BankNo;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCardno() {
        return Cardno;
    }

    public void setCardno(String cardno) {
        Cardno = cardno;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int provinceID) {
        ProvinceID = provinceID;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public int getDisID() {
        return DisID;
    }

    public void setDisID(int disID) {
        DisID = disID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOpenBankName() {
        return OpenBankName;
    }

    public void setOpenBankName(String openBankName) {
        OpenBankName = openBankName;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }
}
