/*
 * Wraps an entity with an integer item type so a multi-type list adapter can choose a layout per
 * row; both fields are public and mutable.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WidgetBeanWrapper<T> implements MultiItemEntity {

    public int itemType;
    public T realEntity;

    public WidgetBeanWrapper(int itemType, T realEntity) {
        this.itemType = itemType;
        this.realEntity = realEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getRealEntity() {
        return realEntity;
    }
}
