/*
 * Holds one shopping cart line: cart and goods ids, name, image URL, quantity and unit price as
 * strings, plus a separate numeric goods_sum. Unlike mGoodsList it is not Serializable.
 */
package com.belvatix.uustore.model;

public class mShopCart {
    private String cart_id;
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_num;
    private String goods_price;
    /**
     * goods_sum is stored on its own; setting goods_num or goods_price does not update it, so
     * whoever changes either must reset it too.
     */
    private double goods_sum;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public double getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(double goods_sum) {
        this.goods_sum = goods_sum;
    }
}
