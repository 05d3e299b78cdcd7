/*
 * Holds one goods category as an id and a display name; CategoryListAdapter shows the name in each
 * row of its list.
 */
package com.belvatix.uustore.model;

public class mCategory {
    private String gc_id;
    private String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }
}
