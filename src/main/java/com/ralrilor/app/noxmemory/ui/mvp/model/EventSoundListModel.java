/*
 * Builds the event sound list. getData puts two built-in entries first, then downloaded entries
 * for the current language, then remote entries not yet downloaded, and hands the result to
 * setUsingState. That method tags every entry with a state from its download status, the saved
 * key, VIP status, userAccess and the ads-seen list, then reorders the same list in place. The
 * other methods fetch the remote list and insert or delete single rows through EventSoundDaoMgr.
 */
package com.ralrilor.app.noxmemory.ui.mvp.model;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.api.ApiManager;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.ui.events.EventSoundListActivity;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.mvp.contract.EventSoundListContract;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventSoundListModel extends BaseModel implements EventSoundListContract.EventSoundListModel {
    // 状态为 1 或 2 的铃声排在前面
    public final List<EventSoundListBean> moveActiveToFront(List<EventSoundListBean> data) {

        // Refills the caller's list in place, so the returned list is the argument itself. Order
        // is kept within each group; for example, states [0, 2, 3, 1] become [2, 1, 0, 3].
        List<EventSoundListBean> using = new ArrayList<>();
        List<EventSoundListBean> left = new ArrayList<>();

        for (EventSoundListBean datum : data) {
            int state = datum.getState();
            switch (state) {
                case 1:
                case 2:
                    using.add(datum);
                    break;
                default:
                    left.add(datum);
                    break;
            }
        }
        data.clear();
        data.addAll(using);
        data.addAll(left);
        return data;
    }


    /**
     * Before sorting, the order is built-ins, then downloaded entries, then remote entries. Remote
     * ids already in the downloaded list are skipped, so no sound appears twice. A null or empty
     * list yields only the local entries.
     */
    @Override
    public List<EventSoundListBean> getData(Context context, String savedSoundName, List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> list) {
        List<EventSoundListBean> result = new ArrayList<>();

        // 添加默认的提醒铃声
        addDefaultSounds(context, result);

        List<EventSoundListBean> downloadedData = getDownloadedData(context);
        result.addAll(downloadedData);


        ArrayList<String> downSounds = EventSoundListActivity.EventSoundUtil.getDownloadedSounds();
        if (list != null && !list.isEmpty()) {
            for (MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean datum : list) {
                // The id is turned into a String because downloaded sounds are matched and keyed
                // by string.
                String id = String.valueOf(datum.getId());
                // 不包含已下载过的铃声
                if (!downSounds.contains(id)) {
                    EventSoundListBean eventSoundListBean = new EventSoundListBean();
                    eventSoundListBean.setKey(id);
                    eventSoundListBean.setName(datum.getAssistantTitle());
                    eventSoundListBean.setFileName(id);
                    eventSoundListBean.setUserAccess(datum.getUserAccess());
                    // This state is provisional; setUsingState reassigns the state of every entry.
                    eventSoundListBean.setState(0);
                    eventSoundListBean.setSize(datum.getAssistantDuration());
                    eventSoundListBean.setDownloadUrl(datum.getAssistantFile());
                    eventSoundListBean.setLanguage(LanguageManager.getLanguageStr(context));
                    result.add(eventSoundListBean);
                }
            }
        }

        return setUsingState(savedSoundName, result);
    }

    @Override
    public List<EventSoundListBean> getDownloadedData(Context context) {
        return EventSoundListActivity.EventSoundUtil.getDownloadedDataByLanguage(context);
    }

    /**
     * The language string is read on each call, so the fetch follows the current app language.
     */
    @Override
    public Observable<BaseResponse<MediumSoundResponse>> getSoundList(Context context) {
        String language = LanguageManager.getLanguageStr(context);
        return ApiManager.getSoundList(language, "3");
    }

    @Override
    public void removeSoundFromDb(Context context, EventSoundListBean eventSoundListBean) {
        EventSoundDaoMgr.remove(EventSoundDaoMgr.queryById(eventSoundListBean.getKey()));
    }

    /**
     * Stores the file name with .mp3 appended, and both Date arguments are set to the current
     * time. The remaining numeric arguments are fixed at 0.
     */
    @Override
    public void saveSound2Db(Context context, EventSoundListBean eventSoundListBean) {
        EventSoundBean bean = new EventSoundBean(eventSoundListBean.getKey(), 0, eventSoundListBean.getName(),
                eventSoundListBean.getFileName() + ".mp3", 0, new Date(), new Date(),
                0, 0, LanguageManager.getLanguageStr(context));
        EventSoundDaoMgr.insert(bean);
    }


    /**
     * savedSoundName must be non-null, since it is compared for every downloaded or built-in
     * entry, and every entry needs a non-null key. Example for a non-VIP user: a remote entry with
     * userAccess 1 gets state 3, or 0 once its key is in the ads-seen list, and one with
     * userAccess 2 gets state 4.
     */
    @Override
    public List<EventSoundListBean> setUsingState(String savedSoundName, List<EventSoundListBean> data) {
        ArrayList<String> seenAdsSounds = EventSoundListActivity.EventSoundUtil.getSeenAdsSounds();
        ArrayList<String> downloadedSounds = EventSoundListActivity.EventSoundUtil.getDownloadedSounds();

        // 如果已下载过,取消查看广告的禁用
        for (EventSoundListBean datum : data) {
            String soundName = datum.getKey();
            // The two fixed keys are the ones addDefaultSounds assigns, so built-in entries always
            // take this branch.
            if (downloadedSounds.contains(soundName) || soundName.equals("0763d5ca041a4cafa102bb24cfa519b9") || soundName.equals("8a16ef97c32a4acdb6aaeac74454709f")) {
                datum.setState(1);
                // 设置正在使用的状态
                if (savedSoundName.equals(soundName)) {
                    // Only an entry from this branch can reach state 2. A saved key that matches
                    // no downloaded or built-in entry leaves no entry in state 2.
                    datum.setState(2);
                }
            } else {
                if (VipUtil.isVip() || datum.getUserAccess() == 0) {
                    datum.setState(0);
                } else if (datum.getUserAccess() == 1) {
                    datum.setState(3);
                    // 如果已经看过广告,取消禁用状态
                    if (seenAdsSounds.contains(soundName)) {
                        datum.setState(0);
                    }
                } else {
                    datum.setState(4);
                }
            }
        }

        moveActiveToFront(data);

        return data;
    }

    /**
     * Appends the two built-in entries in a fixed order, with empty file name and URL, size 0 and
     * userAccess 0. Their keys are the ones setUsingState always puts in the first branch.
     */
    public final void addDefaultSounds(Context context, List<EventSoundListBean> soundMaps) {
        EventSoundListBean bean = new EventSoundListBean();
        bean.setKey("0763d5ca041a4cafa102bb24cfa519b9");
        bean.setName(StringUtil.getString(context, R.string.default_text));
        bean.setFileName("");
        bean.setState(1);
        bean.setSize(0L);
        bean.setDownloadUrl("");
        bean.setUserAccess(0);

        EventSoundListBean bean1 = new EventSoundListBean();
        bean1.setKey("8a16ef97c32a4acdb6aaeac74454709f");
        bean1.setName(StringUtil.getString(context, R.string.bell3));
        bean1.setFileName("");
        bean1.setState(1);
        bean1.setSize(0L);
        bean1.setDownloadUrl("");
        bean1.setUserAccess(0);
        soundMaps.add(bean);
        soundMaps.add(bean1);
    }

}
