/*
 * Fetches guide video lists and records guide views through ApiManager's static methods. It also
 * reorders a fetched list so that an entry matching the caller's language comes first.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.api.ApiManager;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoViewRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.GuideVideoListContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GuideVideoListModel extends BaseModel implements GuideVideoListContract.Model {

    @Override
    public Observable<BaseResponse<GuideVideoResponse>> getGuideVideoList(GuideVideoRequest request) {
        return ApiManager.getGuideVideoList(request);
    }

    @Override
    public Observable<BaseResponse<String>> guideView(GuideVideoViewRequest request) {
        return ApiManager.guideView(request);
    }

    /**
     * Reorders the response's own list in place and returns it, so the response object sees the
     * new order too; a null or empty list returns a new empty list instead. Each entry needs a
     * non-empty mapping list, since only its first mapping's labels are compared. For example,
     * labels fr, en, de with languages en give en, fr, de.
     */
    @Override
    public List<GuideVideoResponse.ListBean> sortList(GuideVideoResponse guideVideoResponse, String languages) {
        List<GuideVideoResponse.ListBean> listBeans = guideVideoResponse.getList();
        if (listBeans == null || listBeans.isEmpty()){
            return new ArrayList<>();
        }
        GuideVideoResponse.ListBean item = null;
        boolean isRemove = false;
        // move the first entry whose label matches the language to the front
        for (GuideVideoResponse.ListBean listBean : listBeans) {
            List<GuideVideoResponse.ListBean.AssistantMappingVoListBean> assistantMappingVoList = listBean.getAssistantMappingVoList();
            if (languages.equals(assistantMappingVoList.get(0).getLabels())){
                item = listBean;
                // The removal inside the for-each is followed at once by break, so the loop's
                // iterator is never advanced after the list changes.
                isRemove = listBeans.remove(listBean);
                break;
            }
        }

        if (item != null && isRemove){
            listBeans.add(0, item);
        }
        return listBeans;
    }
}
