/*
 * Holds one user's profile as a LitePal-persisted, Serializable record, with a plain getter and
 * setter for each field. Location data comes in two parallel groups, JT and GZ. Each group keeps
 * province, city and district IDs next to their names, plus a free-text address and a show
 * address. Education and income likewise pair an ID with a name. Setters only assign, so nothing
 * keeps an ID and its name in step. The static isLogin check reads none of these fields and looks
 * only at a stored token.
 */
package com.britevik.llj.model;

import android.content.Context;
import android.text.TextUtils;

import com.britevik.llj.utils.PrefsUtil;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UserModel extends DataSupport implements Serializable {

    /**
     * LitePal maps a field named id to the table's primary key, so this is the local row number
     * and is kept apart from UID, which is carried with the profile data itself.
     */
    private int id;
    private int UID;//用户编号
    /**
     * Stored as a bare int; this class gives its values no meaning and checks no range, so any int
     * set here is saved and returned as is.
     */
    private int Sex;//性别
    private String HeadImg;//头像
    private String EducationName;//学历
    private String InComeName;//薪资
    private String OccupationName;//行业
    private String TrueName;//姓名
    private String CardNo;//身份证
    private String NickName;//昵称
    private String Birthday;//生日
    private String JTShowAddress;//居住地
    private String GZShowAddress;//工作地点
    private String Mobile;//电话

    /**
     * These six IDs pair with the JT and GZ name fields further down. Each setter writes only its
     * own field, so a caller that changes a location must set both the ID and the matching name,
     * or the two will disagree.
     */
    private int JTProvinceID;//居住地
    private int JTCityID;//居住地
    private int JTDisID;//居住地
    private int GZProvinceID;//工作地点
    private int GZCityID;//工作地点
    private int GZDisID;//工作地点
    /**
     * Each ID has a matching name field above (EducationName, InComeName). Both are stored
     * independently, and nothing here looks one up from the other.
     */
    private int EducationID;//学历
    private int InComeID;//薪资

    /**
     * Kept separate from JTShowAddress and GZShowAddress. No method in this class builds any of
     * these strings from another or from the province, city and district fields, so each must be
     * set on its own.
     */
    private String JTAddress;//居住地
    private String GZAddress;//工作地点

    private String CompanyName;//公司名称

    /**
     * Name counterparts of the JT and GZ IDs above. They are filled only by their setters and are
     * not derived from the IDs.
     */
    private String JTProvinceName;//居住地
    private String JTCityName;//居住地
    private String JTDisName;//居住地
    private String GZProvinceName;//工作地点
    private String GZCityName;//工作地点
    private String GZDisName;//工作地点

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

    public String getJTAddress() {
        return JTAddress;
    }

    public void setJTAddress(String JTAddress) {
        this.JTAddress = JTAddress;
    }

    public String getGZAddress() {
        return GZAddress;
    }

    public void setGZAddress(String GZAddress) {
        this.GZAddress = GZAddress;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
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


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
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

    public String getOccupationName() {
        return OccupationName;
    }

    public void setOccupationName(String occupationName) {
        OccupationName = occupationName;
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

    public String getJTShowAddress() {
        return JTShowAddress;
    }

    public void setJTShowAddress(String JTShowAddress) {
        this.JTShowAddress = JTShowAddress;
    }

    public String getGZShowAddress() {
        return GZShowAddress;
    }

    public void setGZShowAddress(String GZShowAddress) {
        this.GZShowAddress = GZShowAddress;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    /**
     * Reports login from the stored preference token alone, without reading any UserModel instance
     * or database row. TextUtils.isEmpty treats null and the empty string alike. A missing token
     * and a cleared token therefore both give false, while any non-empty value gives true, whether
     * or not the token is still accepted elsewhere.
     */
    public static boolean isLogin(Context context) {
        String token = PrefsUtil.getString(context, "token");
        return !TextUtils.isEmpty(token);
    }
}
