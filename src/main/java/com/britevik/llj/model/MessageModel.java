/*
 * Holds one system message as three plain strings: title, content and its time. The time stays
 * text, so nothing here parses it or sorts by date.
 */
package com.britevik.llj.model;

/**
 * A system message of the member (Tool/MySysMessage).
 */
public class MessageModel {
    private String Title;
    private String Content;
    private String AddTime;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
