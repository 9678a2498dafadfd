/*
 * Holds a member's ID and one int status for each of eleven verification kinds, read and written
 * only through plain getters and setters. It has no logic, no validation and no defaults other
 * than Java's 0 for unset ints.
 */
package com.britevik.llj.model;

public class AuthenModel {

    /**
     * Identifies the member that all the status fields below describe.
     */
    private int MemberID;
    /**
     * Each status is a raw int stored as given; no range is checked, and a field never set reads
     * as 0.
     */
    private int SocialStatus;
    private int CardStatus;
    private int AddressStatus;
    private int TaoBaoStatus;
    private int BankStatus;
    private int AliPayStatus;
    private int SesameLetterStatus;
    private int LearnNetStatus;
    private int MemberInfoStatus;
    private int MobileStatus;
    private int TrueNameStatus;

    public int getSocialStatus() {
        return SocialStatus;
    }

    public void setSocialStatus(int SocialStatus) {
        this.SocialStatus = SocialStatus;
    }

    public int getCardStatus() {
        return CardStatus;
    }

    public void setCardStatus(int CardStatus) {
        this.CardStatus = CardStatus;
    }

    public int getAddressStatus() {
        return AddressStatus;
    }

    public void setAddressStatus(int AddressStatus) {
        this.AddressStatus = AddressStatus;
    }

    public int getTaoBaoStatus() {
        return TaoBaoStatus;
    }

    public void setTaoBaoStatus(int TaoBaoStatus) {
        this.TaoBaoStatus = TaoBaoStatus;
    }

    public int getBankStatus() {
        return BankStatus;
    }

    public void setBankStatus(int BankStatus) {
        this.BankStatus = BankStatus;
    }

    public int getAliPayStatus() {
        return AliPayStatus;
    }

    public void setAliPayStatus(int AliPayStatus) {
        this.AliPayStatus = AliPayStatus;
    }

    public int getSesameLetterStatus() {
        return SesameLetterStatus;
    }

    public void setSesameLetterStatus(int SesameLetterStatus) {
        this.SesameLetterStatus = SesameLetterStatus;
    }

    public int getLearnNetStatus() {
        return LearnNetStatus;
    }

    public void setLearnNetStatus(int LearnNetStatus) {
        this.LearnNetStatus = LearnNetStatus;
    }

    public int getMemberInfoStatus() {
        return MemberInfoStatus;
    }

    public void setMemberInfoStatus(int MemberInfoStatus) {
        this.MemberInfoStatus = MemberInfoStatus;
    }

    public int getMobileStatus() {
        return MobileStatus;
    }

    public void setMobileStatus(int MobileStatus) {
        this.MobileStatus = MobileStatus;
    }

    public int getTrueNameStatus() {
        return TrueNameStatus;
    }

    public void setTrueNameStatus(int TrueNameStatus) {
        this.TrueNameStatus = TrueNameStatus;
    }

    public int getMemberID() {
        return MemberID;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setMemberID(int memberID) {
        MemberID = memberID;
    }
}
