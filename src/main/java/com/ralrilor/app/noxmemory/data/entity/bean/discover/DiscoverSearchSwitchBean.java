/*
 * Search type bar row whose select field holds the chosen option; view type 1.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 搜索类型栏
 */
public class DiscoverSearchSwitchBean implements MultiItemEntity {

    /**
     * Defaults to 0 when never set.
     */
    public int select;

    @Override
    public int getItemType() {
        return 1;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
