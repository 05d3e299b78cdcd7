/*
 * Holds one department entry as plain data: its ID and name, a parent ID, the community, company
 * and creator it belongs to, when it was made, and a child count or flag. Getters and setters
 * store and return values as given, with no validation.
 */
package com.belvatix.uustore.model;

public class mDeparts {

    /**
     * IDs here are Strings, and nothing in this class checks that parentID, CommunityID, CompanyID
     * or CreaterID match any other entry.
     */
    private String ID;
    private String departName;
    private String parentID;
    private String CommunityID;
    private String CreaterID;
    private String createName;
    private String CreateTime;
    private String CompanyID;
    /**
     * Kept as a String, not a boolean, so whatever text the source supplies is stored unchanged.
     */
    private String IsCompany;

    /**
     * Defaults to 0 until setHaschilds is called.
     */
    private int haschilds;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String CommunityID) {
        this.CommunityID = CommunityID;
    }

    public String getCreaterID() {
        return CreaterID;
    }

    public void setCreaterID(String CreaterID) {
        this.CreaterID = CreaterID;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getIsCompany() {
        return IsCompany;
    }

    public void setIsCompany(String IsCompany) {
        this.IsCompany = IsCompany;
    }

    public void setHaschilds(int haschilds) {
        this.haschilds = haschilds;
    }

    public int getHaschilds() {
        return haschilds;
    }
}
