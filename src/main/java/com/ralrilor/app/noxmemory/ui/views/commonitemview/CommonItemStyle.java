/*
 * Contract for a layout that builds a CommonItemView's child views.
 */
package com.ralrilor.app.noxmemory.ui.views.commonitemview;

/**
 * CommonItemView 的样式
 */
public interface CommonItemStyle {

    void initView();
}
