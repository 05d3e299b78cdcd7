/*
 * Holds one phone directory entry: a display name, the number and a description, each as a String
 * with no format check.
 */
package com.belvatix.uustore.model;

public class mTelephone {
    private String phonename;
    private String phone;
    private String describes;

    public String getPhonename() {
        return phonename;
    }

    public void setPhonename(String phonename) {
        this.phonename = phonename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
