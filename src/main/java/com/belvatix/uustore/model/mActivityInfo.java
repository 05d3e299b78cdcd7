/*
 * Serializable value holder for one activity's text: title, content, time span, place, contact,
 * phone, sender and picture. Each is a String with a plain getter and setter. Nothing is checked
 * or converted, so any value, null included, comes back exactly as set. Being Serializable, an
 * instance can be carried in an Intent extra or a Bundle.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

public class mActivityInfo implements Serializable {
    private String Title;
    private String Content;
    /**
     * Times are kept as text, so nothing here parses them or checks that BeginTime comes before
     * EndTime.
     */
    private String BeginTime;
    private String EndTime;
    private String Address;
    private String Contact;
    private String Phone;
    private String SendName;
    private String Pic;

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

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getSendName() {
        return SendName;
    }

    public void setSendName(String SendName) {
        this.SendName = SendName;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }
}
