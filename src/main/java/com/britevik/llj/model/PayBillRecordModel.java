/*
 * Serializable holder for one payment record: id, status and its display name, store fields, four
 * float amounts, a NoRefundDes text and a list of integer button codes. Accessors only copy values
 * in and out; nothing here derives PayAmount from ConsumeAmount and Discount or checks any
 * relation between them. Its toString, unlike the other models shown, prefixes the class name.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

public class PayBillRecordModel   implements Serializable {

    private int ID;
    private int Status;
    private String AddTime;
    /**
     * Amounts are float, so a value like 19.99 is held approximately and can drift when added or
     * compared for equality.
     */
    private float ConsumeAmount;
    private float Discount;
    private String NO;
    private String NoRefundDes;
    private float PayAmount;
    private String StatusName;
    private String StoreName;
    private String StorePic;
    private float TrueRefundAmount;
    /**
     * StoreID is an int defaulting to 0, which cannot be told apart from a real store id of 0.
     */
    private int StoreID;
    /**
     * Button codes are a List of Integer here, boxed values that can be null, unlike the int array
     * in MyOrderModel; reading them as int unboxes each element and fails on a null one.
     */
    private List<Integer> Button;

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public float getConsumeAmount() {
        return ConsumeAmount;
    }

    public void setConsumeAmount(float ConsumeAmount) {
        this.ConsumeAmount = ConsumeAmount;
    }

    public float getDiscount() {
        return Discount;
    }

    public void setDiscount(float Discount) {
        this.Discount = Discount;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getNoRefundDes() {
        return NoRefundDes;
    }

    public void setNoRefundDes(String NoRefundDes) {
        this.NoRefundDes = NoRefundDes;
    }

    public float getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(float PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStorePic() {
        return StorePic;
    }

    public void setStorePic(String StorePic) {
        this.StorePic = StorePic;
    }

    public float getTrueRefundAmount() {
        return TrueRefundAmount;
    }

    public void setTrueRefundAmount(float TrueRefundAmount) {
        this.TrueRefundAmount = TrueRefundAmount;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this record; null until
     * setButton runs.
     */
    public List<Integer> getButton() {
        return Button;
    }

    public void setButton(List<Integer> Button) {
        this.Button = Button;
    }

    @Override
    public String toString() {
        return "PayBillRecordModel{" +
                "ID=" + ID +
                ", Status=" + Status +
                ", AddTime='" + AddTime + '\'' +
                ", ConsumeAmount=" + ConsumeAmount +
                ", Discount=" + Discount +
                ", NO='" + NO + '\'' +
                ", NoRefundDes='" + NoRefundDes + '\'' +
                ", PayAmount=" + PayAmount +
                ", StatusName='" + StatusName + '\'' +
                ", StoreName='" + StoreName + '\'' +
                ", StorePic='" + StorePic + '\'' +
                ", TrueRefundAmount=" + TrueRefundAmount +
                ", StoreID=" + StoreID +
                ", Button=" + Button +
                '}';
    }
}
