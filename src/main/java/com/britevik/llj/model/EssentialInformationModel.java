package com.britevik.llj.model;

/**
 * The member's basic profile, as the profile editor shows it and saves it back (Member/EditSave
 * takes the same six values): avatar, user name, nickname, real name, sex and birthday.
 */
public class EssentialInformationModel {
    private String Head;
    private String UserName;
    private String NickName;
    private String RealName;
    private int Sex;
    private String Birthday;

    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
}
