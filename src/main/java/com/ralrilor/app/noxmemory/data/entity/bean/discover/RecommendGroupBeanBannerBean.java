/*
 * Wraps a list of recommended groups given at construction; unlike the search beans it has no view
 * type.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;

import java.util.List;

public class RecommendGroupBeanBannerBean {

    public List<DiscoverDataResponse.RecommendGroupBean> mList;


    public RecommendGroupBeanBannerBean(List<DiscoverDataResponse.RecommendGroupBean> mList) {
        // Routes through setList, so construction and later updates store the list the same way.
        setList(mList);
    }

    public List<DiscoverDataResponse.RecommendGroupBean> getList() {
        return mList;
    }

    public void setList(List<DiscoverDataResponse.RecommendGroupBean> list) {
        mList = list;
    }

}
