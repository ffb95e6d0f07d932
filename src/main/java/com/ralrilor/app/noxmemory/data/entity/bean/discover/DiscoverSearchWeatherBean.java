/*
 * Discover weather search row holding a weather text and a historical flag, shown through a
 * multi-item adapter as view type 2.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 发现天气搜索
 */
public class DiscoverSearchWeatherBean implements MultiItemEntity {

    public String weatherInfo;

    /**
     * False by default, so rows are non-historical unless setHistorical(true) runs.
     */
    public boolean historical;//是否历史

    @Override
    public int getItemType() {
        return 2;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public boolean isHistorical() {
        return historical;
    }

    public void setHistorical(boolean historical) {
        this.historical = historical;
    }
}
