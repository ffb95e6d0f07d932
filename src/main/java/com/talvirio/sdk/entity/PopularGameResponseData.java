/*
 * Outer layer of the popular game response; its list field holds the child object that carries the
 * games.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * 最外层的Data
 */
public class PopularGameResponseData implements Serializable {
    //list中是真正的Data
    public PopularGameResponseDataChild list;

    /**
     * Returns null if no child was set.
     */
    public PopularGameResponseDataChild getList() {
        return list;
    }

    public void setList(PopularGameResponseDataChild list) {
        this.list = list;
    }
}
