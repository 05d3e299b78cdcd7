/*
 * Carries one listing with its title, name, price, description, image, contact fields and creation
 * time, all kept as the text it was given. Nothing here checks or parses any field.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

/**
 * Serializable lets a listing be put into an Intent extra or Bundle and passed whole to another
 * screen.
 */
public class mFleaMarket implements Serializable {
    private int id;
    private String Title;
    private String Name;
    /**
     * Price is a String, so it is shown exactly as received and is never converted to a number
     * here.
     */
    private String Price;
    private String Content;
    private String Image;
    private String Connecttype;
    private String Connectnumber;
    /**
     * Createtime is stored as text with no parsing, so its format is whatever the supplier of the
     * value used.
     */
    private String Createtime;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getConnecttype() {
        return Connecttype;
    }

    public void setConnecttype(String Connecttype) {
        this.Connecttype = Connecttype;
    }

    public String getConnectnumber() {
        return Connectnumber;
    }

    public void setConnectnumber(String Connectnumber) {
        this.Connectnumber = Connectnumber;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String Createtime) {
        this.Createtime = Createtime;
    }
}
