/*
 * Groups the view and model interfaces for the event sound list under one type. The view receives
 * a finished List of EventSoundListBean. The model loads downloaded entries, fetches the remote
 * list as an RxJava Observable, saves or removes single entries, and merges everything into
 * state-tagged data.
 */
package com.ralrilor.app.noxmemory.ui.mvp.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;

import io.reactivex.Observable;

import java.util.List;

public interface EventSoundListContract {
    interface EventSoundListView extends IView {
        void showData(List<EventSoundListBean> listBeans);
    }

    interface EventSoundListModel extends IModel {
        /**
         * 获取已下载的列表
         */
        List<EventSoundListBean> getDownloadedData(Context context);

        /**
         * 获取通知铃声列表
         */
        Observable<BaseResponse<MediumSoundResponse>> getSoundList(Context context);

        /**
         * 从数据库移除铃声数据
         */
        void removeSoundFromDb(Context context, EventSoundListBean eventSoundListBean);

        /**
         * 保存铃声数据到数据库
         */
        void saveSound2Db(Context context, EventSoundListBean eventSoundListBean);

        /**
         * Gives each entry of data a state derived from savedSoundName and returns the list to
         * display.
         */
        List<EventSoundListBean> setUsingState(String savedSoundName, List<EventSoundListBean> data);

        /**
         * EventSoundListModel builds this from local entries plus the remote list, then passes the
         * result through setUsingState.
         */
        List<EventSoundListBean> getData(Context context, String savedSoundName, List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> list);
    }
}
