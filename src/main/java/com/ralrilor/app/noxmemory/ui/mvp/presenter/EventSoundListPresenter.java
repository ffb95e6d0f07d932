/*
 * Presenter that fills an event sound list view from the model, fetching remote sound data and
 * falling back to a list the model builds locally when the request errors or fails. loadData
 * subscribes to the model's sound-list stream, tied to the caller's lifecycle, and each callback
 * hands its resulting list to mView.showData inside a ComnUtil.commonCatch block tagged with TAG.
 * checkDataState reapplies a using state to a list the caller already has, with no network call.
 * The two database methods pass straight through to the model and push nothing to the view.
 */
package com.ralrilor.app.noxmemory.ui.mvp.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.mvp.contract.EventSoundListContract;
import com.ralrilor.app.noxmemory.ui.mvp.model.EventSoundListModel;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class EventSoundListPresenter extends BasePresenter<EventSoundListContract.EventSoundListView, EventSoundListContract.EventSoundListModel> {
    public static final String TAG = "EventSoundListPresenter";

    public EventSoundListPresenter(EventSoundListContract.EventSoundListView eventSoundListView) {
        super(eventSoundListView, new EventSoundListModel());
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Works on a copy of baseDataList, so setUsingState receives a fresh list object rather than
     * the caller's own list; the elements inside are the same references.
     */
    public void checkDataState(String usingState, List<EventSoundListBean> baseDataList) {
        ComnUtil.commonCatch(TAG, () -> {
            List<EventSoundListBean> oriListData = new ArrayList<>(baseDataList);
            mView.showData(mModel.setUsingState(usingState, oriListData));
        });

    }

    public void loadData(Context context, String usingState) {
        // The stream is composed with RxLifecycleHelper.bindLifecycle(context) before subscribing,
        // which ties the subscription to that context.
        mModel.getSoundList(context)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<MediumSoundResponse>(context, false, true) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Runs the base observer's error handling first, then builds the fallback:
                        // getData with a null remote list, then setUsingState on the result.
                        super.onError(e);
                        ComnUtil.commonCatch(getTag(), () -> {
                            List<EventSoundListBean> baseDataList = new ArrayList<>();
                            baseDataList.addAll(mModel.getData(context, usingState, null));
                            mView.showData(mModel.setUsingState(usingState, baseDataList));
                        });
                    }

                    @Override
                    public void onFailure(BaseResponse<MediumSoundResponse> baseResponse) {
                        // Same fallback as onError: a local list from getData with null, marked by
                        // setUsingState before it is shown.
                        super.onFailure(baseResponse);
                        ComnUtil.commonCatch(getTag(), () -> {
                            List<EventSoundListBean> baseDataList = new ArrayList<>();
                            baseDataList.addAll(mModel.getData(context, usingState, null));
                            mView.showData(mModel.setUsingState(usingState, baseDataList));
                        });
                    }

                    @Override
                    public void onSuccess(BaseResponse<MediumSoundResponse> mediumSoundResponseBaseResponse) {
                        // Only the first entry of the assistant config list is read. An empty
                        // list, or a null payload from getD(), throws inside the block passed to
                        // commonCatch rather than on this line.
                        MediumSoundResponse mediumSoundResponse = mediumSoundResponseBaseResponse.getD();
                        ComnUtil.commonCatch(getTag(), () -> {
                            List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> bean
                                    = mediumSoundResponse.getAssistantConfig().getList().get(0).getAssistantVoList();
                            // Unlike the two fallback paths, getData's result is shown directly,
                            // without a setUsingState pass.
                            mView.showData(mModel.getData(context, usingState, bean));
                        });
                    }
                });
    }

    /**
     * Delegates to the model only; the view is not refreshed afterwards.
     */
    public void removeSoundFromDb(Context context, EventSoundListBean bean) {
        mModel.removeSoundFromDb(context, bean);
    }

    public void saveSound2Db(Context context, EventSoundListBean bean) {
        mModel.saveSound2Db(context, bean);
    }
}
