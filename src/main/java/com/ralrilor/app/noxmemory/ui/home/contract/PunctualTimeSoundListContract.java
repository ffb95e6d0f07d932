/*
 * Builds the list of sounds for a punctual time feature. The model fetches the remote sound list
 * as an Observable. getData combines the remote entries with local state into
 * PunctualTimeSoundBean items, and setUsingState marks which item is in use. getDownloadedData
 * builds the list from local data only. The view takes the final list together with a flag that
 * says whether downloading is needed.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;

import io.reactivex.Observable;

import java.util.List;

public interface PunctualTimeSoundListContract {

    interface PunctualTimeSoundListView extends IView {

        void showData(boolean needDownloaded, List<PunctualTimeSoundBean> list);
    }

    interface PunctualTimeSoundListModel extends IModel {

        /**
         * Takes only a Context, so the request is built inside the model.
         */
        Observable<BaseResponse<MediumSoundResponse>> getSoundList(Context context);

        /**
         * The element type nests four levels into MediumSoundResponse, so remoteList is the
         * innermost list taken from a fetched response.
         */
        List<PunctualTimeSoundBean> getData(Context context, List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> remoteList);

        /**
         * Takes a list and returns a list of the same type; the caller should use the returned
         * list.
         */
        List<PunctualTimeSoundBean> setUsingState(List<PunctualTimeSoundBean> list);

        List<PunctualTimeSoundBean> getDownloadedData(Context context);
    }
}
