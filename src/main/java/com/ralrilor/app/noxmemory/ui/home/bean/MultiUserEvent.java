/*
 * Wraps a UserEvent with an int row type for a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;

public class MultiUserEvent implements MultiItemEntity {

    public int type;

    public UserEvent mUserEvent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserEvent getUserEvent() {
        return mUserEvent;
    }

    public void setUserEvent(UserEvent userEvent) {
        mUserEvent = userEvent;
    }

    public MultiUserEvent(int type, UserEvent event) {
        this.type = type;
        mUserEvent = event;
    }

    /**
     * Returns the same field as getType, so calling setType also changes the view type the adapter
     * sees.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
