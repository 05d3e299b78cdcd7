/*
 * Models one link between a user and a room: the place hierarchy from province, city and county
 * down through community, building, unit, floor and room, the user's ID, real name and mobile, and
 * status codes for relation, app binding, Wechat following and enablement. Most location levels
 * keep both a code and a display name, such as Building and BuildingName. Getters and setters copy
 * values straight in and out, and Serializable allows Java object serialization of the whole
 * record.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

public class mUserRooms implements Serializable {
    private String BuildingName;
    /**
     * Relation is a String even though its codes are digits, so comparisons must use the text form
     * such as "1".
     */
    private String Relation;//1:业主/租赁；2：家人；3：物业
    private String UnitName;
    /**
     * Row ID and community ID are ints, while UserId is a String; an unset int reads as 0.
     */
    private int ID;
    private int CommunityId;
    private String Import;//导入者
    private String CountyName;
    private String CityName;
    private String ProvinceName;
    private String OpenID;
    /**
     * App, Wechat and State all default to 0 on a new instance, which for State matches the
     * disabled code.
     */
    private int App;//1：绑定了
    private int Wechat;//1：关注了
    private int State;//0:禁用
    private String Unit;
    private String Room;
    private String UserId;
    private String Floorname;
    private String Building;
    private String RoomName;
    private String CommunityName;
    private String Floor;
    private String realname;
    private String mobile;

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setCommunityId(int communityId) {
        CommunityId = communityId;
    }

    public int getCommunityId() {
        return CommunityId;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getImport() {
        return Import;
    }

    /**
     * The parameter is named anImport because import is a reserved word in Java and cannot be a
     * parameter name.
     */
    public void setImport(String anImport) {
        Import = anImport;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloorname() {
        return Floorname;
    }

    /**
     * Floorname is the one name field whose lowercase n breaks the BuildingName, UnitName and
     * RoomName pattern, so its accessors are getFloorname and setFloorname.
     */
    public void setFloorname(String floorname) {
        Floorname = floorname;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public int getApp() {
        return App;
    }

    public void setApp(int app) {
        App = app;
    }

    public int getWechat() {
        return Wechat;
    }

    public void setWechat(int wechat) {
        Wechat = wechat;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

}
