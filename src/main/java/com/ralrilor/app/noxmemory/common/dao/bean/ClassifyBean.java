/*
 * Holds one classify row as public fields, each also reachable through getters and setters.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

/**
 * Classify row: a named entry with its selection flag and sort order.
 */
public class ClassifyBean {

    public Long id;
    public String name;
    /**
     * isSelect is an int flag, not a boolean; the no-arg constructor leaves it and order at 0, and
     * id and name null.
     */
    public int isSelect;
    public int order;

    public ClassifyBean(Long id, String name, int isSelect, int order) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
        this.order = order;
    }

    public ClassifyBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
