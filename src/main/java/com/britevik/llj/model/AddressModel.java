/*
 * Holds one shipping address as plain get/set pairs with no validation. The area is kept twice: as
 * three numeric ids (province, city and county) and as their display names, and nothing here keeps
 * the two in step. All fields are ints or Strings, so the whole instance can be written out and
 * read back through Java serialization.
 */
package com.britevik.llj.model;

import java.io.Serializable;

/**
 * A shipping address of the member. Serializable because the address list hands the chosen one
 * back to the checkout page as an Intent extra. IsDefault is 1 for the default address.
 */
public class AddressModel implements Serializable {
    /**
     * Record id; an int field starts at 0, so an instance that was never filled reads 0 here.
     */
    private int ID;
    private String Name;
    private String Mobile;
    /**
     * The three area ids and the three names below are set independently; changing an id does not
     * update its name, so a caller must set both together.
     */
    private int ProvinceID;
    private int CityID;
    private int CountyID;
    private String ProvinceName;
    private String CityName;
    private String CountyName;
    private String Address;
    private String ZipCode;
    /**
     * Only 1 marks the default. The field starts at 0, so a newly built address is not the default
     * until setIsDefault(1) is called.
     */
    private int IsDefault;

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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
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

    public int getCountyID() {
        return CountyID;
    }

    public void setCountyID(int countyID) {
        CountyID = countyID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }
}
