/*
 * Holds one notice: title, body, sender, send time, an image and an integer type, all plain values
 * with no checks. It is Serializable so it can be passed between screens.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

public class mNoticesInfo implements Serializable {
    private String Title;
    private String Content;
    private String SendName;
    private String SendTime;
    private String Image;
    /**
     * NoticeType is a primitive int, so it reads 0 until setNoticeType is called.
     */
    private int NoticeType;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getSendName() {
        return SendName;
    }

    public void setSendName(String SendName) {
        this.SendName = SendName;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int NoticeType) {
        this.NoticeType = NoticeType;
    }
}
