/*
 * Describes one row type for ComnAdapter: its layout, which positions it owns and how it binds
 * them.
 */
package com.ralrilor.app.noxmemory.ui.base.adapter;

public interface ICell<T> {

    int getLayoutId();

    /**
     * 决定是否属于当前类型
     */
    boolean isCurType(int pos, ComnAdapter<T> adapter);

    void bindViewHolder(int pos, ComnHolder holder, ComnAdapter<T> adapter);



}
