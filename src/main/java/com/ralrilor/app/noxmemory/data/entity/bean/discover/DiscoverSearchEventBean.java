/*
 * Discover search row for a timeline UserEvent, optionally paired with a recommended list entry;
 * public fields and setters write the same state, and view type 4 selects its layout.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;

/**
 * 时间轴的发现搜索
 */
public class DiscoverSearchEventBean implements MultiItemEntity {

    public UserEvent userEvent;

    //是否显示右侧效果
    public boolean isShowView;

    /**
     * Stays null until setRecommendedBean runs, since the class has only the default constructor.
     */
    public DiscoverDataResponse.RecommendBean.ListBean recommendedBean;


    @Override
    public int getItemType() {
        // Constant, so the adapter draws every instance with the same layout regardless of
        // isShowView.
        return 4;
    }


    public UserEvent getUserEvent() {
        return userEvent;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    public void setUserEvent(UserEvent userEvent) {
        this.userEvent = userEvent;
    }

    public DiscoverDataResponse.RecommendBean.ListBean getRecommendedBean() {
        return recommendedBean;
    }

    public void setRecommendedBean(DiscoverDataResponse.RecommendBean.ListBean recommendedBean) {
        this.recommendedBean = recommendedBean;
    }
}
