/*
 * Loads the sound list for the punctual-time screen. The list comes from the server when the
 * request succeeds, and otherwise from the model's downloaded items. loadData takes the voice list
 * of the first assistant config entry and has the model turn it into beans before showData. On a
 * server error or a network failure it shows only the downloaded items, with the flag false.
 * checkDataState asks the model to remark usage states on a copy of the current list. Every view
 * update runs inside ComnUtil.commonCatch tagged with TAG.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeSoundListContract;
import com.ralrilor.app.noxmemory.ui.home.model.PunctualTimeSoundListModel;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PunctualTimeSoundListPresenter extends BasePresenter<PunctualTimeSoundListContract.PunctualTimeSoundListView, PunctualTimeSoundListContract.PunctualTimeSoundListModel> {

    /**
     * This tag is passed to each ComnUtil.commonCatch call in this presenter.
     */
    public static final String TAG = "PunctualTimeSoundListPresenter";

    public PunctualTimeSoundListPresenter(PunctualTimeSoundListContract.PunctualTimeSoundListView view) {
        super(view, new PunctualTimeSoundListModel());
    }

    public void loadData(final Context context) {
        mModel.getSoundList(context)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<MediumSoundResponse>(context,true,true) {
                               @Override
                               public void onSuccess(BaseResponse<MediumSoundResponse> response) {
                                   final MediumSoundResponse bean = response.getD();
                                   ComnUtil.commonCatch(TAG, () -> {
                                       // Only the first entry of the config list is read. Any
                                       // later entries are ignored, and the whole chain runs
                                       // inside the commonCatch block.
                                       List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> assistantVoList =
                                               bean.getAssistantConfig().getList().get(0).getAssistantVoList();
                                       // The flag is true for server data here, and false on both
                                       // fallback paths below.
                                       mView.showData(true, mModel.getData(context, assistantVoList));
                                   });

                               }

                               //服务器返回error
                               @Override
                               public void onFailure(BaseResponse<MediumSoundResponse> value) {
                                   super.onFailure(value);
                                   // After the base failure handling, only what the model reports
                                   // as downloaded is shown.
                                   ComnUtil.commonCatch(TAG, () -> mView.showData(false, mModel.getDownloadedData(context)));
                               }

                               //网络错误或接口开发地址异常
                               @Override
                               public void onError(@NonNull Throwable e) {
                                   super.onError(e);
                                   // A network error uses the same downloaded-data fallback as a
                                   // server error.
                                   ComnUtil.commonCatch(TAG, () -> mView.showData(false, mModel.getDownloadedData(context)));
                               }
                           }
                );
    }

    /**
     * 重新检测使用状态
     */
    public void checkDataState(List<PunctualTimeSoundBean> mData) {
        ComnUtil.commonCatch(TAG, () -> {
            // A new ArrayList is built so the model works on a separate list object rather than
            // the caller's. The elements themselves are shared.
            List<PunctualTimeSoundBean> beans = new ArrayList<>(mData);
            mView.showData(true, mModel.setUsingState(beans));
        });
    }
}
