/*
 * Describes one group-buy offer for a goods item: its IDs, image, name, intro, the normal and
 * group prices, a rebate, and an end time. Plain getters and setters hold the values as given;
 * unlike the advice and room models it does not implement Serializable.
 */
package com.belvatix.uustore.model;

public class mGroupBuy {
    private String goods_id;
    private String groupbuy_image;
    private String groupId;
    /**
     * Prices and rebate are kept as Strings, so no arithmetic or rounding happens here and any
     * text, including an empty string, is accepted.
     */
    private String goods_price;
    private String groupbuy_price;
    private String groupbuy_name;
    private String groupbuy_intro;
    private String groupbuy_rebate;
    /**
     * The only numeric field; its unit is not set here, and it stays 0 until setEndtime is called.
     */
    private long endtime;
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(String groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public String getGroupbuy_name() {
        return groupbuy_name;
    }

    public void setGroupbuy_name(String groupbuy_name) {
        this.groupbuy_name = groupbuy_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGroupbuy_image() {
        return groupbuy_image;
    }

    public void setGroupbuy_image(String groupbuy_image) {
        this.groupbuy_image = groupbuy_image;
    }

    public String getGroupbuy_intro() {
        return groupbuy_intro;
    }

    public void setGroupbuy_intro(String groupbuy_intro) {
        this.groupbuy_intro = groupbuy_intro;
    }

    public void setGroupbuy_rebate(String groupbuy_rebate) {
        this.groupbuy_rebate = groupbuy_rebate;
    }

    public String getGroupbuy_rebate() {
        return groupbuy_rebate;
    }
}
