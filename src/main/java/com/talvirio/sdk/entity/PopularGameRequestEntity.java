/*
 * Holds the query for popular games: list type names, the imsi value, and page and size for
 * paging.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

public class PopularGameRequestEntity extends KSBaseEntity {

    public ArrayList<String> listTypes;
    public String imsi;
    /**
     * page and size are ints that default to 0, and listTypes is null until set, so an unfilled
     * request carries 0, 0 and null.
     */
    public int page;
    public int size;

    public String getImsi() {
        return imsi;
    }

    public ArrayList<String> getListTypes() {
        return listTypes;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setListTypes(ArrayList<String> listTypes) {
        this.listTypes = listTypes;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
