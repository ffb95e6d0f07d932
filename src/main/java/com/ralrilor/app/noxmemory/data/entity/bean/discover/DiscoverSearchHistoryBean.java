/*
 * List row carrying the saved search history entries as one item with view type 0, so the whole
 * history goes into a single adapter item.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;

import java.util.List;

/**
 * 历史兴趣标签
 */
public class DiscoverSearchHistoryBean implements MultiItemEntity {

    /**
     * Null until set; the setter stores the caller's list reference.
     */
    public List<SearchHistoryBean> searchHistoryBeanList;


    @Override
    public int getItemType() {
        return 0;
    }


    public List<SearchHistoryBean> getSearchHistoryBeanList() {
        return searchHistoryBeanList;
    }

    public void setSearchHistoryBeanList(List<SearchHistoryBean> searchHistoryBeanList) {
        this.searchHistoryBeanList = searchHistoryBeanList;
    }
}
