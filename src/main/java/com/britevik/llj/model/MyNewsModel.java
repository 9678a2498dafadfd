package com.britevik.llj.model;

/**
 * A message of the member's inbox. Type 0 is a system message, 1 a notice, any other value an
 * order message.
 */
public class MyNewsModel {
    private int Type;
    private String Title;
    private String SendTime;
    private String Content;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
