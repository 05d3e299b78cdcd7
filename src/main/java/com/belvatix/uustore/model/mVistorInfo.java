/*
 * Holds one visitor record: id, name, phone, visit and valid times as strings, and an integer
 * state that reads 0 until set.
 */
package com.belvatix.uustore.model;

public class mVistorInfo {
    private String ID;
    private String Name;
    private String Phone;
    private String VisitTime;
    private String ValidTime;
    /**
     * State is a primitive int, so an unset record and a record set to 0 cannot be told apart.
     */
    private int State;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String VisitTime) {
        this.VisitTime = VisitTime;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String ValidTime) {
        this.ValidTime = ValidTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }
}
