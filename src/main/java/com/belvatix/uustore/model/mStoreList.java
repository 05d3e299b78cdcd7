/*
 * Groups one store's checkout data, its name, freight text and goods total, with the list of goods
 * bought from it. Buy2Activity builds one per store_cart_list entry and hands the list to
 * Buy2Adapter.
 */
package com.belvatix.uustore.model;

import java.util.ArrayList;

public class mStoreList {
    private String store_name;
    private String freight_message;
    private String totalPrice;
    /**
     * Null until setGoodsList is called; the getter returns the same list object, so changes made
     * through it are seen by every holder of that list.
     */
    private ArrayList<mGoodsList> goodsList;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getFreight_message() {
        return freight_message;
    }

    public void setFreight_message(String freight_message) {
        this.freight_message = freight_message;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ArrayList<mGoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<mGoodsList> goodsList) {
        this.goodsList = goodsList;
    }
}
