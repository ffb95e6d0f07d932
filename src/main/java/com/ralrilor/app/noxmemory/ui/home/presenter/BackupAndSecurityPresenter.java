package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.PullWhichRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.response.AddBackupDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.BackupAndSecurityContract;
import com.ralrilor.app.noxmemory.ui.home.model.BackupAndSecurityModel;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.utils.BackupAndRestoreManager;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Backup: the local backup files are built (BackupAndRestoreManager), each data type is sent to
 * the server, then the event count. Restore: the server's records replace the local events and
 * categories of the same id.
 */
public class BackupAndSecurityPresenter extends BasePresenter<BackupAndSecurityContract.BackupAndSecurityView, BackupAndSecurityContract.BackupAndSecurityModel> {
    public Context context;
    public String eventCount = "0";

    public BackupAndSecurityPresenter(Context context, BackupAndSecurityContract.BackupAndSecurityView view) {
        super(view, new BackupAndSecurityModel());
        this.context = context;
    }

    public void getUserInfo(Context context) {
        PersonInfoRequest request = new PersonInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        mModel.getUserInfo(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PersonInfoResponse>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<PersonInfoResponse> response) {
                        if (mView != null) mView.getUserInfoSuccess(response.getD());
                    }

                    @Override
                    public void onFailure(BaseResponse<PersonInfoResponse> response) {
                        super.onFailure(response);
                        if (mView != null) mView.getUserInfoFail();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mView != null) mView.getUserInfoFail();
                    }
                });
    }

    /**
     * A section the server refuses, or local files that could not be built, end in fail().
     */
    public void backupDeal() {
        Observable.fromCallable(() -> {
            if (!BackupAndRestoreManager.dealBackupData(context)) {
                throw new IllegalStateException("backup files not built");
            }
            return BackupAndRestoreManager.parseJson();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(data -> {
                    eventCount = String.valueOf(data.events.events == null ? 0 : data.events.events.size());
                    return Observable.fromArray(data.events, data.categorys, data.notes, data.reminds,
                            data.themes, data.tools, data.lifes, data.dailyHabits);
                })
                .concatMap(section -> mModel.addBackupData(section))
                .toList().toObservable()
                .flatMap(responses -> {
                    for (BaseResponse<AddBackupDataResponse> response : responses) {
                        if (response.getC() != 0) {
                            throw new IllegalStateException(response.m);
                        }
                    }
                    UploadBackupCountRequest request = new UploadBackupCountRequest();
                    request.setUid(LoginUtil.getUid());
                    request.setDataId(LoginUtil.getDataId());
                    request.setBackupCount(eventCount);
                    return mModel.pushCount(request).map(count -> {
                        if (count.getC() != 0) {
                            throw new IllegalStateException(count.m);
                        }
                        return responses.get(0).getD();
                    });
                })
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(response -> {
                    if (mView == null) return;
                    mView.setBackupNumber(eventCount);
                    mView.setResultNumber(eventCount);
                    mView.addBackupData(response);
                }, this::fail);
    }

    /**
     * Restores only when the server says it holds a backup of this user.
     */
    public void getPullWhich() {
        mModel.getPullWhich(new PullWhichRequest())
                .flatMap(which -> {
                    if (which.getC() != 0 || which.getD() == null || !which.getD().isIsNew()) {
                        throw new IllegalStateException("no backup");
                    }
                    return mModel.getSynchronizedData(new BackupSynchronizedDataRequest());
                })
                .observeOn(Schedulers.io())
                .map(data -> {
                    if (data.getC() != 0 || data.getD() == null) {
                        throw new IllegalStateException(data.m);
                    }
                    return restore(data.getD().getList());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(count -> {
                    if (mView == null) return;
                    mView.setResultNumber(String.valueOf(count));
                    mView.getBackupSynchronizedData();
                }, this::fail);
    }

    public void fail(Throwable t) {
        t.printStackTrace();
        if (mView != null) mView.fail();
    }

    /**
     * Writes the backed-up events and categories into the database; returns the event count.
     */
    public static int restore(List<BackupSynchronizedDataResponse.ListBean> list) {
        int events = 0;
        if (list == null) return 0;
        for (BackupSynchronizedDataResponse.ListBean bean : list) {
            if (BackupAndRestoreManager.NM_EVENT.equals(bean.dataType)) {
                UserEventDaoMgr.insert(toUserEvent(bean));
                events++;
            } else if (BackupAndRestoreManager.NM_CATEGORY.equals(bean.dataType)) {
                CatalogEvent catalog = new CatalogEvent();
                catalog.setId(bean.getFid());
                catalog.setEvent_catalog_name(bean.getEventCatalogName());
                catalog.setEvent_catalog_parent_id(bean.getEventCatalogParentId());
                catalog.setEvent_catalog_defualt(bean.getEventCatalogDefualt());
                catalog.setEvent_catalog_type(toLong(bean.getEventCatalogType()));
                catalog.setEvent_catalog_index(toLong(bean.getEventCatalogIndex()));
                catalog.setEvent_catalog_checked(toLong(bean.getEventCatalogChecked()));
                catalog.setCategory_img_name(bean.getCategoryImgName());
                catalog.setSynchronize_id(bean.getSynchronizeId());
                catalog.setCreate_time(toDate(bean.getCreateTime()));
                catalog.setUpdate_time(toDate(bean.getUpdateTime()));
                catalog.setCreate_user(bean.getCreateUser());
                catalog.setUpdate_user(bean.getUpdateUser());
                catalog.setUser_id(bean.getUserId());
                catalog.setYn(toLong(bean.getYn()));
                CatalogDaoMgr.insert(catalog);
            }
        }
        return events;
    }

    public static UserEvent toUserEvent(BackupSynchronizedDataResponse.ListBean bean) {
        UserEvent event = new UserEvent();
        event.setId(bean.getFid());
        event.setUser_id(bean.getUserId());
        event.setEvent_name(bean.getEventName());
        event.setEvent_remark(bean.getEventRemark());
        event.setEvent_datetime(toDate(bean.getEventDatetime()));
        event.setEvent_end_datetime(toDate(bean.getEventEndDatetime()));
        event.setEvent_datetime_type(bean.getEventDatetimeType());
        // The backup drops the colon of the zone ("+0800"); it is put back here.
        String zone = bean.getEventDatetimeZone();
        event.setEvent_datetime_zone(zone != null && zone.length() == 5 ? zone.substring(0, 3) + ":" + zone.substring(3) : zone);
        event.setTimezoneId(bean.getTimezone());
        event.setEvent_date_string(bean.getEventDateString());
        event.setEvent_time_string(bean.getEventTimeString());
        event.setEvent_end_time_string(bean.getEventEndTimeString());
        event.setEvent_repeat_id(bean.getEventRepeatId());
        event.setEvent_catalog_id(bean.getEventCatalogId());
        event.setEvent_display_status(bean.getEventDisplayStatus());
        event.setEvent_whole_day(toLong(bean.getEventWholeDay()));
        event.setEvent_expire(toLong(bean.getEventExpire()));
        event.setEvent_public(toLong(bean.getEventPublic()));
        event.setEvent_url(bean.getEventUrl());
        event.setEvent_position(bean.getEventPosition());
        event.setEvent_invited_person(bean.getEventInvitedPerson());
        event.setEvent_invited_jurisdiction(bean.getEventInviterJurisdiction());
        event.setEvent_traffic_time(bean.getEventTrafficTime());
        event.setEvent_meeting(toLong(bean.getEventMeeting()));
        event.setThemeId(bean.getThemeId());
        event.setBg_color(bean.getBgColor());
        event.setSoundId(bean.getSoundId());
        event.setIs_important(bean.getIsImportant());
        event.setCustomNum(bean.getCustomNum());
        event.setCustomUnit(bean.getCustomUnit());
        event.setSynchronize_id(bean.getSynchronizeId());
        event.setCreate_time(toDate(bean.getCreateTime()));
        event.setUpdate_time(toDate(bean.getUpdateTime()));
        event.setCreate_user(bean.getCreateUser());
        event.setUpdate_user(bean.getUpdateUser());
        event.setYn(toLong(bean.getYn()));
        return event;
    }

    public static Long toLong(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? 0L : Long.valueOf(s);
    }

    public static Date toDate(String millis) {
        return TextUtils.isEmpty(millis) ? null : new Date(Long.parseLong(millis));
    }
}
