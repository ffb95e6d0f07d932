/*
 * Wraps an entity of any type T with one of five row type codes for a multi-type list adapter. It
 * also holds a last-in-group flag.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewDiscoverMultiEntity<T> implements MultiItemEntity {
    public static final int SECTION = 1;

    public static final int RECOMMEND = 2;
    public static final int RECOMMEND_GROUP = 3;
    public static final int RECOMMEND_GROUP_BANNER = 4;
    public static final int LINE_1 = 5;
    public int mType;
    public T mRealEntity;
    /**
     * Defaults to false because the constructor leaves it unset, so only setLast turns it on.
     */
    public boolean isLast;

    public NewDiscoverMultiEntity(int type, T realEntity) {
        mType = type;
        mRealEntity = realEntity;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public T getRealEntity() {
        return mRealEntity;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
