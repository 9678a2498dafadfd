/*
 * Holds one product's detail as plain state: scalar fields for prices, text and pictures, plus
 * three lists that nest further objects. Parameters are flat name and value rows in
 * CommodityParameterModel. Properties go one level deeper: each CommodityPropertyModel owns a list
 * of CommodityPropertyValueModel entries. Recommended items reuse ProductModel. Nothing is
 * validated or derived, so every getter returns the field as last set, and unset fields keep Java
 * defaults (0, 0.0f, null).
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so for a full serialization to succeed every element type held in its
 * lists must be serializable too; CommodityPropertyModel, CommodityParameterModel and ProductModel
 * all declare it.
 */
public class ProductDetailModel implements Serializable {


    public String getHXAccount() {
        return HXAccount;
    }

    public void setHXAccount(String HXAccount) {
        this.HXAccount = HXAccount;
    }

    public String getHXPSD() {
        return HXPSD;
    }

    public void setHXPSD(String HXPSD) {
        this.HXPSD = HXPSD;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object;
     * like the other list getters, it gives null until a list is set.
     */
    public List<CommodityPropertyModel> getCommodityProperty() {
        return CommodityProperty;
    }

    public void setCommodityProperty(List<CommodityPropertyModel> commodityProperty) {
        CommodityProperty = commodityProperty;
    }

    private int ID;
    /**
     * Kept as an int rather than a boolean, and no value is checked, so any integer is accepted.
     */
    private int isCollection;
    private String HXAccount;
    private String HXPSD;
    /**
     * Both prices are float, and no relation between SalePrice and MarketPrice is enforced.
     */
    private float SalePrice;
    private float MarketPrice;
    private String Name;
    private String Des;
    private String Content;
    private String DeputyPic;
    private int SupplierID;
    private String SupplierName;
    private List<CommodityParameterModel> CommodityParameter;
    /**
     * Recommendations are ProductModel objects, so they carry that class's own field set rather
     * than this one's.
     */
    private List<ProductModel> CommodityRec;

    private List<CommodityPropertyModel> CommodityProperty;

    private String MainPic;

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String mainPic) {
        MainPic = mainPic;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public float getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(float salePrice) {
        SalePrice = salePrice;
    }

    public float getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        MarketPrice = marketPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDeputyPic() {
        return DeputyPic;
    }

    public void setDeputyPic(String deputyPic) {
        DeputyPic = deputyPic;
    }

    public int getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(int supplierID) {
        SupplierID = supplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public List<CommodityParameterModel> getCommodityParameter() {
        return CommodityParameter;
    }

    public void setCommodityParameter(List<CommodityParameterModel> commodityParameter) {
        CommodityParameter = commodityParameter;
    }

    public List<ProductModel> getCommodityRec() {
        return CommodityRec;
    }

    public void setCommodityRec(List<ProductModel> commodityRec) {
        CommodityRec = commodityRec;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing ProductDetailModel instance,
     * and Java serialization of it also writes that enclosing instance.
     */
    public class CommodityPropertyModel implements Serializable {

        private int PropertyID;
        private String PropertyName;
        /**
         * Each property holds its own list of values; the list may be null or empty, and nothing
         * prevents duplicate ValID entries.
         */
        private List<CommodityPropertyValueModel> Value;

        public int getPropertyID() {
            return PropertyID;
        }

        public void setPropertyID(int propertyID) {
            PropertyID = propertyID;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public void setPropertyName(String propertyName) {
            PropertyName = propertyName;
        }

        public List<CommodityPropertyValueModel> getValue() {
            return Value;
        }

        public void setValue(List<CommodityPropertyValueModel> value) {
            Value = value;
        }

        /**
         * Inner to CommodityPropertyModel, so an instance needs a property instance, and that
         * property in turn needs a ProductDetailModel.
         */
        public class CommodityPropertyValueModel implements Serializable {

            private int ValID;
            private String Val;

            public int getValID() {
                return ValID;
            }

            public void setValID(int valID) {
                ValID = valID;
            }

            public String getVal() {
                return Val;
            }

            public void setVal(String val) {
                Val = val;
            }
        }
    }

    /**
     * Unlike a property, a parameter carries a single Val string directly, with no nested value
     * list; it is also an inner class that needs an outer instance.
     */
    public class CommodityParameterModel implements Serializable {

        private int ParameterID;
        private String ParameterName;
        private String Val;

        public int getParameterID() {
            return ParameterID;
        }

        public void setParameterID(int parameterID) {
            ParameterID = parameterID;
        }

        public String getParameterName() {
            return ParameterName;
        }

        public void setParameterName(String parameterName) {
            ParameterName = parameterName;
        }

        public String getVal() {
            return Val;
        }

        public void setVal(String val) {
            Val = val;
        }
    }


}
