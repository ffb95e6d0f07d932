/*
 * Holds one nullable Long id, set through the constructor or setId; it carries no other state.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

/**
 * Home list row keyed by a long id.
 */
public class HomeListBean {

    public Long id;

    public HomeListBean(Long id) {
        this.id = id;
    }

    public HomeListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
