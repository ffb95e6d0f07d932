/*
 * A list entry that the adapter tells apart by its item type. The title is its only data and stays
 * null until it is set.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title row of the discover search results.
 */
public class DiscoverSearchSectionBean implements MultiItemEntity {
    public String title;

    @Override
    public int getItemType() {
        // Type 3 marks a section title row in the adapter.
        return 3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
