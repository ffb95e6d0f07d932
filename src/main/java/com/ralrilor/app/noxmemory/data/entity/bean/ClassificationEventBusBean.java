/*
 * Carries a single catalog id, null until setCatalogId is called.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class ClassificationEventBusBean {

    public ClassificationEventBusBean() {
    }

    public String catalogId;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }
}
