/*
 * Carries four Alipay account strings through plain get/set pairs; nothing is checked, so any of
 * them may be null or empty when sent.
 */
package com.britevik.llj.model;

/**
 * Alipay account data sent for the Alipay certification.
 */
public class AlipayModel {
    private String Name;
    private String Email;
    private String Mobile;
    private String TBName;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTBName() {
        return TBName;
    }

    /**
     * The parameter shadows the field of the same name, which is why the assignment needs this.
     */
    public void setTBName(String TBName) {
        this.TBName = TBName;
    }
}
