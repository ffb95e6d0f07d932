/*
 * Connects the backup screen's view to its model. Every server call goes through mModel, results
 * reach mView on the main thread, and any error in a chain ends in fail(). backupDeal and
 * getPullWhich are each one Rx chain bound to the context's lifecycle, while the static helpers
 * download, upload and write records without touching the view. The backup flow shares eventCount
 * between its steps, so two overlapping backups would overwrite each other's count.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupDataUrlRequest;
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
import com.ralrilor.app.noxmemory.utils.FileUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;
import com.ralrilor.app.oss.NoxOSSManager;
import com.ralrilor.app.oss.callback.NoxOSSUploadListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Backup: the local backup files are built (BackupAndRestoreManager), each data type is sent to
 * the server, then the event count, then the backup files go to storage. Restore: the backup's
 * events, categories, notes and reminders replace the local ones of the same id.
 */
public class BackupAndSecurityPresenter extends BasePresenter<BackupAndSecurityContract.BackupAndSecurityView, BackupAndSecurityContract.BackupAndSecurityModel> {
    /**
     * Used both to build the backup files and to bind the backup and restore chains to its
     * lifecycle.
     */
    public Context context;
    /**
     * The event count of the latest backup, kept as text. It is written when the parsed data
     * arrives and read later for the count request and the view; it stays "0" until a backup
     * parses.
     */
    public String eventCount = "0";

    public BackupAndSecurityPresenter(Context context, BackupAndSecurityContract.BackupAndSecurityView view) {
        super(view, new BackupAndSecurityModel());
        this.context = context;
    }

    public void getUserInfo(Context context) {
        PersonInfoRequest request = new PersonInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        // Bound to the lifecycle of the context argument, not the field. mView is checked because
        // it can be null by the time the answer arrives.
        mModel.getUserInfo(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PersonInfoResponse>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<PersonInfoResponse> response) {
                        if (mView != null) mView.getUserInfoSuccess(response.getD());
                    }

                    @Override
                    public void onFailure(BaseResponse<PersonInfoResponse> response) {
                        // A refusal from the server and a transport error both end in
                        // getUserInfoFail(), after the observer's own handling runs.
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
        // Building and parsing the files touch the disk, so they run on an io thread. A false from
        // dealBackupData becomes an error that skips every later step.
        Observable.fromCallable(() -> {
            if (!BackupAndRestoreManager.dealBackupData(context)) {
                throw new IllegalStateException("backup files not built");
            }
            return BackupAndRestoreManager.parseJson();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(data -> {
                    // Runs on the main thread after observeOn; a missing events list counts as 0,
                    // and 12 events give "12".
                    eventCount = String.valueOf(data.events.events == null ? 0 : data.events.events.size());
                    // The eight sections leave in this fixed order, and concatMap below sends each
                    // one only after the previous request completes. The server therefore receives
                    // events first and daily habits last.
                    return Observable.fromArray(data.events, data.categorys, data.notes, data.reminds,
                            data.themes, data.tools, data.lifes, data.dailyHabits);
                })
                .concatMap(section -> mModel.addBackupData(section))
                .toList().toObservable()
                .flatMap(responses -> {
                    for (BaseResponse<AddBackupDataResponse> response : responses) {
                        // A non-zero code in any section aborts with the server's message, before
                        // the count is sent.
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
                        // The value passed on is the payload of the first response, which belongs
                        // to the events section.
                        return responses.get(0).getD();
                    });
                })
                .concatMap(response -> upload(BackupAndRestoreManager.getFile(".zip"))
                        .concatMap(zip -> upload(BackupAndRestoreManager.getFile(BackupAndRestoreManager.JSON_SUFFIX)))
                        .map(json -> response))
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(response -> {
                    // Both numbers show the same count, such as "12", after a successful backup.
                    if (mView == null) return;
                    mView.setBackupNumber(eventCount);
                    mView.setResultNumber(eventCount);
                    mView.addBackupData(response);
                }, this::fail);
    }

    /**
     * A new backup (the backup files in storage) restores events, categories, notes, reminders and
     * the theme media from the files; otherwise the server's records of the older backup are
     * restored.
     */
    public void getPullWhich() {
        mModel.getPullWhich(new PullWhichRequest())
                .flatMap(which -> {
                    // A refused answer or an empty payload ends in fail() with nothing restored.
                    if (which.getC() != 0 || which.getD() == null) {
                        throw new IllegalStateException("no backup");
                    }
                    if (which.getD().isIsNew()) {
                        // restoreFiles blocks on network and disk, hence the switch to an io
                        // thread before it runs.
                        return mModel.getBackupDataUrl(new BackupDataUrlRequest()).observeOn(Schedulers.io()).map(url -> {
                            if (url.getC() != 0 || url.getD() == null) {
                                throw new IllegalStateException(url.m);
                            }
                            return restoreFiles(url.getD().url);
                        });
                    }
                    // Older backups arrive as a flat list of records, written through restore().
                    return mModel.getSynchronizedData(new BackupSynchronizedDataRequest()).observeOn(Schedulers.io()).map(data -> {
                        if (data.getC() != 0 || data.getD() == null) {
                            throw new IllegalStateException(data.m);
                        }
                        return restore(data.getD().getList());
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(count -> {
                    // count is the number of events written; it is shown as the result number
                    // before getBackupSynchronizedData() is called on the view.
                    if (mView == null) return;
                    mView.setResultNumber(String.valueOf(count));
                    mView.getBackupSynchronizedData();
                }, this::fail);
    }

    public void fail(Throwable t) {
        // Every chain in this class sends its error here; the view learns only that the step
        // failed, not why.
        t.printStackTrace();
        if (mView != null) mView.fail();
    }

    /** Uploads a backup file to storage beside the user's other backup file; gives its address. */
    public static Observable<String> upload(File file) {
        // Nothing is uploaded until subscription. Each subscription starts a new upload of the
        // file under backup/<uid>, keeping the local file name.
        return Observable.create(emitter -> NoxOSSManager.create("backup/" + LoginUtil.getUid(), file)
                .setFileName(file.getName())
                .setUploadListener(new NoxOSSUploadListener() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                    }

                    @Override
                    public void onSuccess(String url) {
                        // Emits exactly one address and then completes, so the concatMap that
                        // follows can move on to its next step.
                        emitter.onNext(url);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        // tryOnError does not throw when the subscriber is already gone, whereas
                        // onError would report an undeliverable error in that case.
                        emitter.tryOnError(new IllegalStateException("upload failed: " + file.getName()));
                    }
                }).upload());
    }

    /**
     * Fetches the backup zip at zipUrl and the JSON beside it into the local backup folder, puts
     * the theme media back (the media present before is copied back if that fails), then writes
     * the records; returns the event count.
     */
    public static int restoreFiles(String zipUrl) throws IOException {
        // Both files land at the same local paths that backupDeal uploads from.
        download(zipUrl, BackupAndRestoreManager.getFile(".zip"));
        // The JSON address is the zip address with its last extension replaced: ".../b1.zip"
        // becomes ".../b1" plus JSON_SUFFIX. An address with no dot makes substring throw, which
        // ends the restore in fail().
        download(zipUrl.substring(0, zipUrl.lastIndexOf('.')) + BackupAndRestoreManager.JSON_SUFFIX,
                BackupAndRestoreManager.getFile(BackupAndRestoreManager.JSON_SUFFIX));
        NewBackupDataRequest data = BackupAndRestoreManager.validationFile() ? BackupAndRestoreManager.parseJson() : null;
        // dealZipFile runs only after unzipThemeFile succeeds, and unzipping runs only with parsed
        // data. Any false result rolls back and throws before a single record is written.
        if (data == null || !BackupAndRestoreManager.unzipThemeFile(SPUtils.getInstance().getString("union_id"))
                || !BackupAndRestoreManager.dealZipFile(data)) {
            BackupAndRestoreManager.restoreRollbackData();
            throw new IllegalStateException("backup files not restored");
        }
        // Cleared only once the files are in place, and before any record is written.
        SPUtils.getInstance().put(BackupAndRestoreManager.RESTORE_STATUS, "");
        // Only these four types are written here from the JSON, and only the events write sets the
        // returned count. Event rows are built from the theme rows read after the media was
        // unpacked.
        int events = write(BackupAndRestoreManager.NM_EVENT, data.events == null ? null
                : BackupAndRestoreManager.createEventsBackupSynchronizedData(data.events.events, ThemeDbDaoMgr.queryAll()).getList());
        write(BackupAndRestoreManager.NM_CATEGORY, data.categorys == null ? null
                : BackupAndRestoreManager.createCategorysBackupSynchronizedData(data.categorys.categorys).getList());
        write(BackupAndRestoreManager.NM_EVENT_NOTE_EX, data.notes == null ? null
                : BackupAndRestoreManager.createNotesBackupSynchronizedData(data.notes.notes).getList());
        write(BackupAndRestoreManager.NM_REMIND, data.reminds == null ? null
                : BackupAndRestoreManager.createRemindsBackupSynchronizedData(data.reminds.reminds).getList());
        return events;
    }

    public static void download(String url, File file) throws IOException {
        // A new OkHttpClient serves each call, and execute() blocks, so this must run off the main
        // thread; try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status and a failed file write both surface as an IOException naming the
            // address. The whole body is read into memory first.
            if (!response.isSuccessful() || !FileUtils.createFileWithByte(response.body().bytes(), file.getPath())) {
                throw new IOException("download failed: " + url);
            }
        }
    }

    /**
     * Writes the server's backup records into the database by their data type; returns the event
     * count.
     */
    public static int restore(List<BackupSynchronizedDataResponse.ListBean> list) {
        int events = 0;
        // A null list restores nothing and reports 0.
        if (list == null) return 0;
        for (BackupSynchronizedDataResponse.ListBean bean : list) {
            // Each record is written under its own data type, so one list may mix events, notes,
            // reminders and categories. Since write receives one record at a time, alarms are
            // reset once for every reminder record.
            events += write(bean.dataType, Collections.singletonList(bean));
        }
        return events;
    }

    /** Writes records of one data type; returns how many events were written. */
    public static int write(String dataType, List<BackupSynchronizedDataResponse.ListBean> list) {
        int events = 0;
        if (list == null) return 0;
        for (BackupSynchronizedDataResponse.ListBean bean : list) {
            // Unknown data types are skipped without error and count nothing; only events add to
            // the returned count.
            if (BackupAndRestoreManager.NM_EVENT.equals(dataType)) {
                UserEventDaoMgr.insert(toUserEvent(bean));
                events++;
            } else if (BackupAndRestoreManager.NM_EVENT_NOTE_EX.equals(dataType)) {
                // The note date is turned into a Date, while the create and update times are
                // passed on as the backup's raw strings.
                UserNoteDaoMgr.insert(new DetailNoteBean(bean.getFid(), bean.getContent(), toDate(bean.getDate()), bean.getUserEventId(),
                        bean.getSynchronizeId(), bean.getCreateTime(), bean.getUpdateTime(), bean.getCreateUser(), bean.getUpdateUser(), bean.getUserId()));
            } else if (BackupAndRestoreManager.NM_REMIND.equals(dataType)) {
                UserRemindDaoMgr.insert(toUserRemindEvent(bean));
            } else if (BackupAndRestoreManager.NM_CATEGORY.equals(dataType)) {
                CatalogEvent catalog = new CatalogEvent();
                catalog.setId(bean.getFid());
                catalog.setEvent_catalog_name(bean.getEventCatalogName());
                catalog.setEvent_catalog_parent_id(bean.getEventCatalogParentId());
                catalog.setEvent_catalog_defualt(bean.getEventCatalogDefualt());
                // The numeric category fields arrive as text; toLong maps empty, null or "null" to
                // 0.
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
        // Alarms are rebuilt once after the whole list, and only when reminders were actually
        // written.
        if (BackupAndRestoreManager.NM_REMIND.equals(dataType) && !list.isEmpty()) {
            RemindEventHandler.resetAlarm();
        }
        return events;
    }

    /**
     * The backup sends the offset as day, hour and minute, its sign in the dic event id, and the
     * check flag inverted.
     */
    public static UserRemindEvent toUserRemindEvent(BackupSynchronizedDataResponse.ListBean bean) {
        UserRemindEvent remind = new UserRemindEvent();
        remind.setId(bean.getFid());
        remind.setUser_event_id(bean.getUserEventId());
        // A random request code from 1000000000 to 1999999999: always ten digits, and inside the
        // int range, whose maximum is 2147483647.
        remind.setRemind_event_requestcode("" + (int) (Math.random() * 1000000000 + 1000000000));
        // The offset in milliseconds: day 1, hour 2, minute 30 gives 86400000 + 7200000 + 1800000
        // = 95400000.
        long millis = toLong(bean.getDay()) * 24 * 60 * 60 * 1000 + toLong(bean.getHour()) * 60 * 60 * 1000 + toLong(bean.getMinute()) * 60 * 1000;
        // A dic event id that starts with "-" makes the stored value negative, as in "-95400000".
        // A null id keeps it positive.
        remind.setDic_event_id(String.valueOf(bean.getDicEventId() != null && bean.getDicEventId().startsWith("-") ? -millis : millis));
        remind.setDay(bean.getDay());
        remind.setHour(bean.getHour());
        remind.setMinute(bean.getMinute());
        remind.setIs_on_time(bean.getIsOnTime());
        remind.setRemind_name(bean.getRemindName());
        // "1" becomes "0"; anything else, null included, becomes "1".
        remind.setCheck("1".equals(bean.getChecked()) ? "0" : "1");
        remind.setSynchronize_id(bean.getSynchronizeId());
        remind.setCreate_time(toDate(bean.getCreateTime()));
        remind.setUpdate_time(toDate(bean.getUpdateTime()));
        remind.setCreate_user(bean.getCreateUser());
        remind.setUpdate_user(bean.getUpdateUser());
        remind.setYn(bean.getYn());
        return remind;
    }

    /**
     * Copies a server event record field by field: numeric flags go through toLong, timestamps
     * through toDate, and the rest pass unchanged.
     */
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
        // A zone of any length other than five characters, such as "+08:00" or null, is stored as
        // it came.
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

    /**
     * Empty, null and the text "null" all give 0. Text that is not a number throws
     * NumberFormatException, which inside a restore chain ends in fail().
     */
    public static Long toLong(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? 0L : Long.valueOf(s);
    }

    /**
     * Takes epoch milliseconds as text: "1000" is one second after the epoch. Empty or null gives
     * a null Date, while "null" or other text throws NumberFormatException.
     */
    public static Date toDate(String millis) {
        return TextUtils.isEmpty(millis) ? null : new Date(Long.parseLong(millis));
    }
}
