/*
 * Discover search row wrapping a UserEvent and a time-search flag; its fixed view type lets a
 * multi-item adapter choose the layout.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;

/**
 * 可能关注的发现搜索
 */
public class DiscoverSearchAttentionBean implements MultiItemEntity {

    public UserEvent userEvent;

    public boolean isTimeSearch;

    @Override
    public int getItemType() {
        // Code 6 is unique among the discover search beans, which use 0, 1, 2, 4 and 5.
        return 6;
    }


    public UserEvent getUserEvent() {
        return userEvent;
    }

    public boolean isTimeSearch() {
        return isTimeSearch;
    }

    public void setTimeSearch(boolean timeSearch) {
        isTimeSearch = timeSearch;
    }

    public void setUserEvent(UserEvent userEvent) {
        this.userEvent = userEvent;
    }
}
