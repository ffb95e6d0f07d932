/*
 * Row holding a list of ToolsBoxBean entries for the discover search tools section, reported to a
 * multi-item adapter as view type 5.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;

import java.util.List;

/**
 * 搜索工具
 */
public class DiscoverSearchToolsBean implements MultiItemEntity {

    /**
     * Stored as passed; null until set.
     */
    public List<ToolsBoxBean> toolsBoxBeans;


    @Override
    public int getItemType() {
        return 5;
    }

    public List<ToolsBoxBean> getToolsBoxBeans() {
        return toolsBoxBeans;
    }

    public void setToolsBoxBeans(List<ToolsBoxBean> toolsBoxBeans) {
        this.toolsBoxBeans = toolsBoxBeans;
    }
}
