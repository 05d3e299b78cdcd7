/*
 * Describes one goods entry (id, name, prices, sales count, image URL, quantity, favourite id)
 * with every value held as a String. Buy2Activity fills id, name, num, price and image_url from
 * each goods_list item and groups the entries inside mStoreList.
 */
package com.belvatix.uustore.model;

import java.io.Serializable;

/**
 * Serializable, so a goods entry or a list of them can travel in an Intent extra.
 */
public class mGoodsList implements Serializable {
    private String goods_id;
    private String goods_name;
    /**
     * Prices and counts stay as the server's strings; any arithmetic needs a parse first, and a
     * value such as "null" or empty would fail that parse.
     */
    private String goods_price;
    private String goods_marketprice;
    private String goods_salenum;
    private String goods_image_url;
    private String goods_num;
    /**
     * Buy2Activity never sets fav_id, marketprice or salenum, so those stay null for entries built
     * there.
     */
    private String fav_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }
}
