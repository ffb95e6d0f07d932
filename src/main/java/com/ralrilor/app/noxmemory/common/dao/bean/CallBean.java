/*
 * Holds one nullable Long id, set through the constructor or setId; it carries no other state.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

/**
 * Call row keyed by a long id.
 */
public class CallBean {

    public Long id;

    public CallBean(Long id) {
        this.id = id;
    }

    public CallBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
