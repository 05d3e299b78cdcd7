/*
 * Carries one advice record as plain data: who submitted it and their room, a text description, a
 * picture string, an advice type and state code, and four name-and-time pairs for the stages of
 * its handling. Every field is private and reached only through a matching getter and setter with
 * no checks, so any value, including null, is stored as given. Implementing Serializable lets
 * whole records go through Java object serialization, which all its String and int fields support.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

public class mAdvicesInfo implements Serializable {
    private String UserName;
    private String UserMobile;
    private String Pic;
    /**
     * An unset instance holds 0 here, which is neither of the two listed codes.
     */
    private int advicesType; //建议类型，1进行中，2已完结

    /**
     * Each stage keeps a name and a time as separate Strings; times are stored as text and never
     * parsed or compared here.
     */
    private String recordName;
    private String recordTime;//入池者
    private String warnName;
    private String warnTime; //通知者
    private String finishName;
    private String FinishTime;//完结
    private String checkName;
    private String checkTime;//审核
    private String content;//问题描述
    /**
     * Because int fields start at 0, a new record reads as the 0 state until setState is called.
     */
    private int state; //-1:作废,0审核中，1未处理，2处理中，3未解决，4，已解决，5，催一下',6，已归档'
    private String roominfo;//房间信息

    public void setRoominfo(String roominfo) {
        this.roominfo = roominfo;
    }

    public String getRoominfo() {
        return roominfo;
    }

    /**
     * Fields such as UserMobile differ from their parameters only by case, so the plain assignment
     * is unambiguous without this.
     */
    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getPic() {
        return Pic;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }

    public String getWarnName() {
        return warnName;
    }

    public void setFinishName(String finishName) {
        this.finishName = finishName;
    }

    public String getFinishName() {
        return finishName;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAdvicesType() {
        return advicesType;
    }

    public void setAdvicesType(int advicesType) {
        this.advicesType = advicesType;
    }
}
