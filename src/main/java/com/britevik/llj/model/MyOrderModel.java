/*
 * Serializable holder for one order: identifiers and status, five double amounts, a button code
 * array, delivery address strings and a list of MyOrderDetail line entries. Accessors only store
 * and return values; no method computes an amount from the others or from the detail lines, so
 * totals must arrive already filled in. toString prints the whole order, calling each detail's
 * toString through the list, which gives one nested line for logs. MyOrderDetail is an inner
 * class, so every detail is bound to an enclosing order instance.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderModel implements Serializable {
    /**
     * ID is an int key while NO is a separate string identifier; neither is checked for uniqueness
     * or format here.
     */
    private int ID;

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing details through it changes
     * this order; it is null until setOrderDetail is called.
     */
    public List<MyOrderDetail> getOrderDetail() {
        return OrderDetail;
    }

    public void setOrderDetail(List<MyOrderDetail> orderDetail) {
        OrderDetail = orderDetail;
    }

    private  String   Payment;
    private  List<MyOrderDetail> OrderDetail;
    public double getDispatcherFee() {
        return DispatcherFee;
    }

    public void setDispatcherFee(double dispatcherFee) {
        DispatcherFee = dispatcherFee;
    }

    private double DispatcherFee; //运费

    /**
     * Hands back the array reference itself, so a caller writing Button[0] changes this order's
     * codes too.
     */
    public int[] getButton() {
        return Button;
    }

    public void setButton(int[] button) {
        Button = button;
    }

    /**
     * Codes are kept as a raw int array with no fixed length; an order may hold an empty array or
     * null here, and callers must handle both.
     */
    private int[] Button;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    private String SupplierName;
    /**
     * Amounts are doubles with no rounding, so a sum such as 0.1 + 0.2 gives 0.30000000000000004;
     * round before showing money.
     */
    private double PaymentAmount;

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double PaymentAmount) {
        this.PaymentAmount = PaymentAmount;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    private String StatusName;

    /**
     * The commodity count is a double, so two items print as CommodityNum=2.0 in toString.
     */
    public double getCommodityNum() {
        return CommodityNum;
    }

    public void setCommodityNum(double CommodityNum) {
        this.CommodityNum = CommodityNum;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double DiscountAmount) {
        this.DiscountAmount = DiscountAmount;
    }

    private double CommodityNum;
    private double OrderAmount;
    private double DiscountAmount;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    private int Status;
    private String NO;

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        return "{" +
                "ID=" + ID +
                ", NO='" + NO + '\'' +
                ", Status=" + Status +
                ", StatusName='" + StatusName + '\'' +
                ", CommodityNum=" + CommodityNum +
                ", OrderAmount=" + OrderAmount +
                ", PaymentAmount=" + PaymentAmount +
                ", DiscountAmount=" + DiscountAmount +
                ", DispatcherFee=" + DispatcherFee +
                ", SupplierName='" + SupplierName + '\'' +
                ", Button=" + Arrays.toString(Button) +
                ", OrderDetail=" + OrderDetail +
                ", MemberAddressName='" + MemberAddressName + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", CityName='" + CityName + '\'' +
                ", CountyName='" + CountyName + '\'' +
                ", Address='" + Address + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", Des='" + Des + '\'' +
                '}';
    }

    public String getMemberAddressName() {
        return MemberAddressName;
    }

    public void setMemberAddressName(String memberAddressName) {
        MemberAddressName = memberAddressName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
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

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    /**
     * Address parts are separate strings with no joining logic here; a caller that builds a full
     * address must handle any of them being null.
     */
    private String MemberAddressName;
    private String Mobile;
    private String ProvinceName;
    private String CityName;
    private String CountyName;
    private String Address;
    private String ZipCode;
    private String Des;

    /**
     * Inner, not static, class: each detail keeps a hidden reference to its enclosing
     * MyOrderModel, so it can only be created through an order instance and Java serialization
     * writes that order along with each detail.
     */
    public class MyOrderDetail  implements Serializable{
        private int ID;
        private int CommodityID;
        private int SKUID;
        private String CommodityName;
        private String CommodityDes;
        private String CommodityPic;
        /**
         * Price and both quantities are doubles; a Num of 3 prints as Num=3.0 in toString.
         */
        private double MemberPrice;
        private double ReturnsNumber;
        /**
         * Num and num_copy are independent fields; no code here copies one into the other, so
         * keeping them in step is up to the caller.
         */
        private double Num;
        private double num_copy;

        public String getSKUName() {
            return SKUName;
        }

        public void setSKUName(String SKUName) {
            this.SKUName = SKUName;
        }

        private String SKUName;

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        private int Score;

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        private String Content;

        /**
         * Pic is declared as List while showPic is an ArrayList, so setShowPic accepts only
         * ArrayList instances; neither getter copies, so callers share the stored list.
         */
        public List<String> getPic() {
            return Pic;
        }

        public void setPic(List<String> pic) {
            Pic = pic;
        }

        /**
         * ImgCount is stored on its own and is not derived from Pic, so it can differ from
         * Pic.size() unless the caller keeps them matched.
         */
        public int getImgCount() {
            return ImgCount;
        }

        public void setImgCount(int imgCount) {
            ImgCount = imgCount;
        }

        private List<String> Pic;
        private int ImgCount;
        private ArrayList<String> showPic;

        public ArrayList<String> getShowPic() {
            return showPic;
        }

        public void setShowPic(ArrayList<String> showPic) {
            this.showPic = showPic;
        }


        /**
         * The choose flag is a plain boolean that starts false and changes only through setChoose.
         */
        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        private  boolean  choose;

        public double getNum_copy() {
            return num_copy;
        }

        public void setNum_copy(double num_copy) {
            this.num_copy = num_copy;
        }


        @Override
        public String toString() {
            return "{" +
                    "ID=" + ID +
                    ", CommodityID=" + CommodityID +
                    ", SKUID=" + SKUID +
                    ", CommodityName='" + CommodityName + '\'' +
                    ", CommodityDes='" + CommodityDes + '\'' +
                    ", CommodityPic='" + CommodityPic + '\'' +
                    ", MemberPrice=" + MemberPrice +
                    ", ReturnsNumber=" + ReturnsNumber +
                    ", Num=" + Num +
                    ", num_copy=" + num_copy +
                    ", SKUName='" + SKUName + '\'' +
                    ", Score=" + Score +
                    ", Content='" + Content + '\'' +
                    ", Pic=" + Pic +
                    ", ImgCount=" + ImgCount +
                    ", showPic=" + showPic +
                    ", choose=" + choose +
                    '}';
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCommodityID() {
            return CommodityID;
        }

        public void setCommodityID(int CommodityID) {
            this.CommodityID = CommodityID;
        }

        public int getSKUID() {
            return SKUID;
        }

        public void setSKUID(int SKUID) {
            this.SKUID = SKUID;
        }

        public String getCommodityName() {
            return CommodityName;
        }

        public void setCommodityName(String CommodityName) {
            this.CommodityName = CommodityName;
        }

        public String getCommodityDes() {
            return CommodityDes;
        }

        public void setCommodityDes(String CommodityDes) {
            this.CommodityDes = CommodityDes;
        }

        public String getCommodityPic() {
            return CommodityPic;
        }

        public void setCommodityPic(String CommodityPic) {
            this.CommodityPic = CommodityPic;
        }

        public double getMemberPrice() {
            return MemberPrice;
        }

        public void setMemberPrice(double MemberPrice) {
            this.MemberPrice = MemberPrice;
        }

        public double getReturnsNumber() {
            return ReturnsNumber;
        }

        public void setReturnsNumber(double ReturnsNumber) {
            this.ReturnsNumber = ReturnsNumber;
        }

        public double getNum() {
            return Num;
        }

        public void setNum(double Num) {
            this.Num = Num;
        }
    }
}
