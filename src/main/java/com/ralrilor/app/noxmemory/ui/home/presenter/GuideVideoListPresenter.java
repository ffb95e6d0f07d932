/*
 * Fetches the guide video list in the current app language and hands it to the view, sorted by the
 * model, and reports a single video view to the server. Both methods stamp their request with the
 * language from LanguageManager and pass it to the model. Each binds the resulting stream to the
 * context's lifecycle through RxLifecycleHelper before subscribing. Outcomes of the list request
 * reach the view only while mView is non-null.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoViewRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.GuideVideoListContract;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideVideoListPresenter extends BasePresenter<GuideVideoListContract.View, GuideVideoListContract.Model> {

    public GuideVideoListPresenter(GuideVideoListContract.View view, GuideVideoListContract.Model model) {
        super(view, model);
    }

    /**
     * The sort key is not sent with the request; the observer captures it and applies it through
     * mModel.sortList once the response arrives.
     */
    public void getGuideVideoList(Context context, String sort) {
        GuideVideoRequest request = new GuideVideoRequest();
        request.setLanguageCode(LanguageManager.getLanguageStr(context));
        mModel.getGuideVideoList(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<GuideVideoResponse>(context, true, true) {
                    @Override
                    public void onSuccess(BaseResponse<GuideVideoResponse> response) {
                        if (mView != null) {
                            // The model sorts the payload inside the callback, so the view
                            // receives an already ordered list.
                            mView.showGuideVideoList(mModel.sortList(response.getD(), sort));
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse<GuideVideoResponse> response) {
                        // The base observer's handling runs first; a failed response and a thrown
                        // error then both end in the same showGuideVideoListFailed call.
                        super.onFailure(response);
                        if (mView != null) {
                            mView.showGuideVideoListFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.showGuideVideoListFailed();
                        }
                    }
                });
    }

    public void guideView(Context context, String assistantId, String videoId) {
        GuideVideoViewRequest request = new GuideVideoViewRequest();
        request.setLanguageCode(LanguageManager.getLanguageStr(context));
        // The request maps each assistant id to a list of video ids; here it holds one entry with
        // a one-element list, e.g. assistantId "a1" and videoId "v9" give {"a1": ["v9"]}.
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = new ArrayList<>();
        list.add(videoId);
        map.put(assistantId, list);
        request.setAssistantIdMerge(map);
        mModel.guideView(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<String>(context, false, false) {
                    // The success callback is empty, so the view never hears the result, and
                    // errors go only to the inherited RxDefaultObserver handlers.
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                    }
                });
    }

}
