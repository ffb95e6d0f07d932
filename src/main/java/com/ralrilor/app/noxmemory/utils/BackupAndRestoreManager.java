/*
 * Packs the app's local data and theme media into a backup, and puts theme media back from one.
 * dealBackupData first zips the four theme media folders through zipThemeFile. It then gathers
 * every table through the create* builders, each starting from buildBaseRequest, into one
 * NewBackupDataRequest that Gson writes as <union_id>.json next to the zip. On restore, parseJson
 * reads that JSON back, and dealZipFile saves the current media into nox_restore_temporary, clears
 * it, sets RESTORE_STATUS, and copies files from nox_backup_temporary into place.
 * restoreRollbackData copies the saved media back while that flag is set, and the
 * create*BackupSynchronizedData methods turn request lists into response ListBeans, filling in
 * defaults along the way.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrilor.app.noxmemory.BuildConfig;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.DailyHabitDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.zip.BackupZipManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Every member is static, so the class keeps no instance state. The only shared state is the
 * SPUtils keys "union_id" and RESTORE_STATUS, together with the BackupZipManager directories named
 * by string literals below.
 */
public class BackupAndRestoreManager {
    /**
     * SPUtils key that marks a restore in progress. dealZipFile writes "1" right after clearing
     * the local theme files. restoreRollbackData acts only while the value is non-empty and sets
     * it back to "" once it has copied the saved files back.
     */
    public static final String RESTORE_STATUS = "restore_status";

    /**
     * Appended to the stored union_id to name the JSON part of a backup, as getFile(".zip") names
     * the archive part.
     */
    public static final String JSON_SUFFIX = ".json";

    /**
     * Data-type tags that buildBaseRequest stamps on each section, one tag per section of
     * NewBackupDataRequest built in dealBackupData.
     */
    public static final String NM_EVENT = "NM_Event";
    public static final String NM_CATEGORY = "NM_Category";
    public static final String NM_EVENT_NOTE_EX = "NM_Event_Note_Ex";
    public static final String NM_REMIND = "NM_Remind";
    public static final String NM_THEME = "NM_Theme";
    public static final String NM_REMIND_TOOL = "NM_RemindTool";
    public static final String NM_LIFE_COUNT = "NM_LifeCount";
    public static final String NM_DAILY_HABIT = "NM_DailyHabit";

    public static final String NM_THEME_TEST = "NM_Theme_Test";
    public static final String NM_REMIND_TOOL_TEST = "NM_RemindTool_Test";
    public static final String NM_LIFE_COUNT_TEST = "NM_LifeCount_Test";
    public static final String NM_DAILY_HABIT_TEST = "NM_DailyHabit_Test";

    /**
     * Origin of a theme, decided in createTheme: DEFAULT when the bean's type string is "0",
     * CUSTOM when it has no preview, NETWORK otherwise. dealZipFile reads it back to pick the
     * target folder and file name.
     */
    public static final int THEME_STORE_TYPE_CUSTOM = 1;
    public static final int THEME_STORE_TYPE_DEFAULT = 0;
    public static final int THEME_STORE_TYPE_NETWORK = 2;
    /**
     * createTheme maps a type string of "2" to DYNAMIC and every other value to STATIC.
     * dealZipFile treats any type other than STATIC as video.
     */
    public static final int THEME_TYPE_DYNAMIC = 2;
    public static final int THEME_TYPE_STATIC = 1;

    public static final String UPLOAD_BACKUP_TIME = "uploadBackupTime";
    public static final String UPLOAD_BACKUP_COUNT = "uploadBackupCount";
    public static final String UPLOAD_BACKUP_COUNT_RESULT = "uploadBackupCountResult";


    /**
     * True only when both <union_id>.zip and <union_id>.json exist in the nox_backup_zip
     * directory. union_id is read from SPUtils on each call, so changing the stored id changes
     * which files are checked.
     */
    public static boolean validationFile() {
        return getFile(".zip").exists() && getFile(BackupAndRestoreManager.JSON_SUFFIX).exists();
    }

    /**
     * Synchronized on the class, so two backups can't interleave their work on the shared
     * temporary and zip directories. The zip is made first, and if it fails, no JSON is written
     * and false is returned. The result only says whether the output directory exists; it does not
     * confirm that the JSON file was written.
     */
    public static synchronized boolean dealBackupData(final Context context) {
        if (!zipThemeFile()) {
            return false;
        }

        // Clears BackupZipManager's temporary files once the zip has been made; zipThemeFile also
        // clears them before copying.
        BackupZipManager.clearTemporaryFile();
        String dir = BackupZipManager.createDirPath("nox_backup_zip");
        NewBackupDataRequest newBackupDataRequest = new NewBackupDataRequest();
        // Each section builder queries its own table. createUserEvent needs a top event:
        // Objects.requireNonNull throws NullPointerException if UserEventFetcher.getTopEvent()
        // returns null, and that exception leaves dealBackupData without writing the JSON.
        newBackupDataRequest.setEvents(createUserEvent());
        newBackupDataRequest.setCategorys(createCategory(context));
        newBackupDataRequest.setNotes(createNote());
        newBackupDataRequest.setReminds(createRemind(context));
        newBackupDataRequest.setThemes(createTheme());
        newBackupDataRequest.setTools(createRemindToolRequest(context));
        newBackupDataRequest.setLifes(createAgeCalculatorRequest(context));
        newBackupDataRequest.setDailyHabits(createDailyHabitRequest(context));
        Gson gson = new Gson();
        // getBytes() without a charset encodes with the platform default charset, so parseJson's
        // reader must decode with the same one.
        String result = gson.toJson(newBackupDataRequest);
        // Uses the same directory and the name <union_id>.json that getFile(JSON_SUFFIX) builds,
        // which is how validationFile and parseJson find this file later.
        FileUtils.createFileWithByte(result.getBytes(), dir + File.separator + SPUtils.getInstance().getString("union_id") + JSON_SUFFIX);

        File file = new File(dir);
        return file.exists();
    }

    /**
     * Turns every age-calculator row into a request entry, with its Date fields as epoch
     * milliseconds. Birthday, create time and update time are dereferenced without null checks, so
     * a row with any of them null throws NullPointerException. Unlike createCategory, the list is
     * set even when the query returns null, so this section always carries a list, possibly empty.
     */
    public static AddBackupDataRequest createAgeCalculatorRequest(Context context) {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_LIFE_COUNT);
        List<AgeCalculatorDbBean> lifes = AgeCalculatorDaoMgr.queryAll();
        List<AddBackupDataRequest.AgeCalculatorList> ageCalculatorLists = new ArrayList<>();
        if (lifes != null) {
            for (int i = 0; i < lifes.size(); i++) {
                AgeCalculatorDbBean ageCalculatorDbBean = lifes.get(i);
                AddBackupDataRequest.AgeCalculatorList ageCalculatorList = new AddBackupDataRequest.AgeCalculatorList();
                ageCalculatorList.setFid(ageCalculatorDbBean.getFid());
                ageCalculatorList.setBirthday(ageCalculatorDbBean.getBirthday().getTime());
                ageCalculatorList.setExpectedAge(ageCalculatorDbBean.getExpectedAge());
                ageCalculatorList.setNickname(ageCalculatorDbBean.getNickname());
                ageCalculatorList.setTimezoneId(ageCalculatorDbBean.getTimezoneId());
                ageCalculatorList.setCreateTime(ageCalculatorDbBean.getCreateTime().getTime());
                ageCalculatorList.setUpdateTime(ageCalculatorDbBean.getUpdateTime().getTime());
                ageCalculatorLists.add(ageCalculatorList);
            }
        }
        addBackupDataRequest.setLifes(ageCalculatorLists);
        return addBackupDataRequest;
    }

    /**
     * Copies each habit row into a request entry. Missing timestamps get defaults instead of
     * throwing: a null last sign-in becomes 0, and a null create or update time becomes
     * System.currentTimeMillis() at backup time. The list is set even when empty.
     */
    public static AddBackupDataRequest createDailyHabitRequest(Context context) {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_DAILY_HABIT);
        List<DailyHabitBean> dailyHabitBeans = DailyHabitDaoMgr.queryAll();
        List<AddBackupDataRequest.DailyHabitList> dailyHabitLists = new ArrayList<>();
        if (dailyHabitBeans != null) {
            for (int i = 0; i < dailyHabitBeans.size(); i++) {
                DailyHabitBean dailyHabitBean = dailyHabitBeans.get(i);
                AddBackupDataRequest.DailyHabitList dailyHabitList = new AddBackupDataRequest.DailyHabitList();
                dailyHabitList.setFid(dailyHabitBean.getFid());
                dailyHabitList.setDefaultHabitId(dailyHabitBean.getDefaultHabitId());
                dailyHabitList.setName(dailyHabitBean.getName());
                dailyHabitList.setWeekdays(dailyHabitBean.getWeekdays());
                dailyHabitList.setFid(dailyHabitBean.getFid());
                dailyHabitList.setRemindTimes(dailyHabitBean.getRemindTimes());
                dailyHabitList.setSentence(dailyHabitBean.getSentence());
                dailyHabitList.setTimezoneId(dailyHabitBean.getTimezoneId());
                dailyHabitList.setTotalSignInNum(dailyHabitBean.getTotalSignInNum());
                dailyHabitList.setContinuousSignInNum(dailyHabitBean.getContinuousSignInNum());
                dailyHabitList.setLongSignInNum(dailyHabitBean.getLongSignInNum());
                // A null last sign-in time is written as 0; otherwise the value is the Date's
                // epoch milliseconds.
                dailyHabitList.setLastSignInTime(dailyHabitBean.getLastSignInTime() == null ? 0 : dailyHabitBean.getLastSignInTime().getTime());
                dailyHabitList.setCreateTime(dailyHabitBean.getCreateTime() == null ? System.currentTimeMillis() : dailyHabitBean.getCreateTime().getTime());
                dailyHabitList.setUpdateTime(dailyHabitBean.getUpdateTime() == null ? System.currentTimeMillis() : dailyHabitBean.getUpdateTime().getTime());
                dailyHabitLists.add(dailyHabitList);
            }
        }
        addBackupDataRequest.setDailyHabits(dailyHabitLists);
        return addBackupDataRequest;
    }

    /**
     * Copies every reminder-tool row, using the row's fid as both fid and dataId. Create and
     * update times are not null-checked, so a row missing either throws NullPointerException.
     */
    public static AddBackupDataRequest createRemindToolRequest(Context context) {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_REMIND_TOOL);
        List<RemindToolBean> remindToolBeans = RemindToolBeanDaoMgr.queryAll();
        List<AddBackupDataRequest.RemindToolsList> remindToolsList = new ArrayList<>();
        if (remindToolBeans != null) {
            for (int i = 0; i < remindToolBeans.size(); i++) {
                RemindToolBean toolBean = remindToolBeans.get(i);
                AddBackupDataRequest.RemindToolsList remindToolList = new AddBackupDataRequest.RemindToolsList();
                // getTime() turns each Date into epoch milliseconds, the form every builder here
                // uses for timestamps.
                remindToolList.setCreateTime(toolBean.getCreateTime().getTime());
                remindToolList.setCreateUser(toolBean.getCreateUser());
                remindToolList.setUpdateTime(toolBean.getUpdateTime().getTime());
                remindToolList.setUpdateUser(toolBean.getUpdateUser());
                remindToolList.setFid(toolBean.getFid());
                remindToolList.setDataId(toolBean.getFid());
                remindToolList.setInterval(toolBean.getInterval());
                remindToolList.setRepeatInterval(toolBean.getRepeatInterval());
                remindToolList.setSoundId(toolBean.getSoundId());
                remindToolList.setRemindType(toolBean.getRemindType());
                remindToolList.setYn(toolBean.getYn());
                remindToolsList.add(remindToolList);
            }
        }
        addBackupDataRequest.setTools(remindToolsList);
        return addBackupDataRequest;
    }

    /**
     * Builds the category section. IDs and parent IDs pass through dealBackupId, so old IDs are
     * written under their mapped new IDs. The raw, unmapped ID chooses the default index and
     * catalog type. When CatalogDaoMgr.queryAll() returns null, setCategorys is never called, so
     * the request keeps whatever AddBackupDataRequest holds by default.
     */
    public static AddBackupDataRequest createCategory(final Context context) {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_CATEGORY);
        List<CatalogEvent> catalogEvents = CatalogDaoMgr.queryAll();
        List<AddBackupDataRequest.CategorysList> categorysLists = new ArrayList<>();
        if (catalogEvents != null) {
            for (int i = 0; i < catalogEvents.size(); i++) {
                CatalogEvent catalogEvent = catalogEvents.get(i);
                AddBackupDataRequest.CategorysList categorysList = new AddBackupDataRequest.CategorysList();
                // dealBackupId turns an empty ID into a fixed fallback ID and swaps an old ID for
                // its mapped new one, so fid, dataId and parent ID agree with the mapped category
                // IDs.
                categorysList.setEventCatalogParentId(dealBackupId(catalogEvent.getEvent_catalog_parent_id()));
                categorysList.setFid(dealBackupId(catalogEvent.getId()));
                categorysList.setDataId(dealBackupId(catalogEvent.getId()));
                String id = catalogEvent.getId();

                // Switches on the raw ID, so a null ID throws NullPointerException here. Seven
                // fixed IDs and "-1" get default indexes "0" to "7"; every other ID, including an
                // empty one, gets "-1".
                switch (id) {
                    case "2fa8c05e5c092db1b8f16835815e436d":
                        categorysList.setEventCatalogDefualt("0");
                        break;
                    case "903e9c60af5979796a6001ab3b2bce34":
                        categorysList.setEventCatalogDefualt("1");
                        break;
                    case "11c5d29974197e6be6a2c7e019e054ac":
                        categorysList.setEventCatalogDefualt("2");
                        break;
                    case "bfd8170ed67926a10913a71d824c2803":
                        categorysList.setEventCatalogDefualt("3");
                        break;
                    case "570396ad7fc3e91fce08cee3fd6afd6f":
                        categorysList.setEventCatalogDefualt("4");
                        break;
                    case "6d642925b00f6537baa8d660f9a948bd":
                        categorysList.setEventCatalogDefualt("5");
                        break;
                    case "39531f60c1a5f8f630a3fe1b69e39ec8":
                        categorysList.setEventCatalogDefualt("6");
                        break;
                    case "-1":
                        categorysList.setEventCatalogDefualt("7");
                        break;
                    default:
                        categorysList.setEventCatalogDefualt("-1");
                        break;
                }
                // A null yn is written as 0.
                categorysList.setYn(catalogEvent.getYn() == null ? 0 : catalogEvent.getYn());
                categorysList.setSynchronizeId(catalogEvent.getSynchronize_id());
                categorysList.setEventCatalogChecked(String.valueOf(catalogEvent.getEvent_catalog_checked()));
                categorysList.setUserId(catalogEvent.getUser_id());
                categorysList.setCreateTime(dealDate(catalogEvent.getCreate_time()));
                categorysList.setEventCatalogName(catalogEvent.getEvent_catalog_name(context));
                // Catalog type: the first fixed ID, an empty ID and "-1" are ALL_FINISH, the six
                // other fixed IDs are DEFAULT, and all others are CUSTOM. For example, an empty ID
                // gets type ALL_FINISH, default index "-1" from the switch, and the fallback ID
                // from dealBackupId.
                if ("2fa8c05e5c092db1b8f16835815e436d".equals(catalogEvent.getId())
                        || "".equals(catalogEvent.getId())
                        || "-1".equals(catalogEvent.getId())) {
                    categorysList.setEventCatalogType(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_ALL_FINISH);
                } else {

                    if ("570396ad7fc3e91fce08cee3fd6afd6f".equals(catalogEvent.getId())
                            || "903e9c60af5979796a6001ab3b2bce34".equals(catalogEvent.getId())
                            || "6d642925b00f6537baa8d660f9a948bd".equals(catalogEvent.getId())
                            || "11c5d29974197e6be6a2c7e019e054ac".equals(catalogEvent.getId())
                            || "bfd8170ed67926a10913a71d824c2803".equals(catalogEvent.getId())
                            || "39531f60c1a5f8f630a3fe1b69e39ec8".equals(catalogEvent.getId())) {
                        categorysList.setEventCatalogType(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT);
                    } else {
                        categorysList.setEventCatalogType(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_CUSTOM);
                    }
                }
                categorysList.setUpdateUser(catalogEvent.getUpdate_user());
                categorysList.setEventCatalogIndex(String.valueOf(catalogEvent.getEvent_catalog_index()));
                categorysList.setUpdateTime(dealDate(catalogEvent.getUpdate_time()));
                categorysList.setCreateUser(catalogEvent.getCreate_user());
                categorysList.setCategoryImgName(catalogEvent.getCategory_img_name());
                categorysLists.add(categorysList);
            }
            // Set only inside the null check, so a null query leaves the categories unset instead
            // of empty.
            addBackupDataRequest.setCategorys(categorysLists);
        }
        return addBackupDataRequest;
    }

    /**
     * Copies each category entry into a ListBean one field at a time, turning yn and the catalog
     * type into strings. A null list gives a response whose list was never set; an empty list
     * gives an empty one.
     */
    public static BackupSynchronizedDataResponse createCategorysBackupSynchronizedData(List<AddBackupDataRequest.CategorysList> categorysLists) {
        BackupSynchronizedDataResponse backupSynchronizedDataResponse = new BackupSynchronizedDataResponse();
        if (categorysLists != null) {
            List<BackupSynchronizedDataResponse.ListBean> listBeans = new ArrayList<>();
            for (int i = 0; i < categorysLists.size(); i++) {
                BackupSynchronizedDataResponse.ListBean listBean = new BackupSynchronizedDataResponse.ListBean();
                AddBackupDataRequest.CategorysList categorysList = categorysLists.get(i);
                listBean.setUserId(categorysList.getUserId());
                listBean.setFid(categorysList.getFid());
                listBean.setUpdateTime(categorysList.getUpdateTime());
                listBean.setUpdateUser(categorysList.getUpdateUser());
                listBean.setYn(String.valueOf(categorysList.getYn()));
                listBean.setDataId(categorysList.getDataId());
                listBean.setSynchronizeId(categorysList.getSynchronizeId());
                listBean.setCreateTime(categorysList.getCreateTime());
                listBean.setEventCatalogDefualt(categorysList.getEventCatalogDefualt());
                listBean.setEventCatalogParentId(categorysList.getEventCatalogParentId());
                listBean.setEventCatalogChecked(categorysList.getEventCatalogChecked());
                listBean.setEventCatalogName(categorysList.getEventCatalogName());
                listBean.setEventCatalogType(String.valueOf(categorysList.getEventCatalogType()));
                listBean.setEventCatalogIndex(categorysList.getEventCatalogIndex());
                listBean.setCreateUser(categorysList.getCreateUser());
                listBean.setCategoryImgName(categorysList.getCategoryImgName());
                listBeans.add(listBean);
            }
            backupSynchronizedDataResponse.setList(listBeans);
        }
        return backupSynchronizedDataResponse;
    }

    /**
     * Builds the event section from UserEventDaoMgr.queryList("", ""). Events whose yn is null or
     * 1 are skipped; all others are written. The top event is fetched once before the loop, and
     * each event is flagged against it. Times go through dealDate, so a missing date is written as
     * the current time.
     */
    public static AddBackupDataRequest createUserEvent() {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_EVENT);

        List<UserEvent> userEvents = UserEventDaoMgr.queryList("", "");
        List<AddBackupDataRequest.EventsList> eventsLists = new ArrayList<>();
        if (userEvents != null) {
            // requireNonNull throws if there is no top-event result at all. The second element is
            // then dereferenced in the loop, so it must be non-null with a non-null ID.
            UserEvent topEvent = Objects.requireNonNull(UserEventFetcher.getTopEvent()).second;
            for (int i = 0; i < userEvents.size(); i++) {
                UserEvent userEvent = userEvents.get(i);
                // Skip rule: yn null or 1 drops the event, so only events with another yn value,
                // such as 0, reach the backup.
                if (userEvent.getYn() == null || 1 == userEvent.getYn()) {
                    continue;
                }
                AddBackupDataRequest.EventsList event = new AddBackupDataRequest.EventsList();
                event.setUserId(userEvent.getUser_id());
                event.setEventInviterJurisdiction(userEvent.getEvent_invited_jurisdiction());
                // eventIsTop is 1 only for the event whose ID equals the top event's ID, and 0 for
                // every other one.
                event.setEventIsTop(topEvent.getId().equals(userEvent.getId()) ? 1 : 0);
                event.setEventTrafficTime(userEvent.getEvent_traffic_time());
                event.setEventPublic(String.valueOf(userEvent.getEvent_public()));
                event.setEventDatetime(dealDate(userEvent.getEvent_datetime()));
                event.setEventEndTimeString(userEvent.getEvent_end_time_string());
                event.setFid(userEvent.getId());
                event.setDataId(userEvent.getId());
                event.setThemeId(userEvent.getThemeId());
                event.setUpdateTime(dealDate(userEvent.getUpdate_time()));
                event.setUpdateUser(userEvent.getUpdate_user());
                event.setEventName(EventUtil.getDefaultEventCnName(userEvent));
                event.setEventRemark(userEvent.getEvent_remark());
                event.setEventRepeatId(userEvent.getEvent_repeat_id());
                event.setYn(userEvent.getYn() == null ? 0 : userEvent.getYn());
                event.setEventDateString(userEvent.getEvent_date_string());
                event.setEventDatetimeType(userEvent.getEvent_datetime_type());
                // Removes every colon from the zone text, so "+08:00" becomes "+0800". A null zone
                // throws NullPointerException.
                event.setEventDatetimeZone(userEvent.getEvent_datetime_zone().replaceAll(":", ""));
                event.setEventDisplayStatus(userEvent.getEvent_display_status());
                event.setEventUrl(userEvent.getEvent_url());
                event.setEventInvitedPerson(userEvent.getEvent_invited_person());
                event.setEventPosition(userEvent.getEvent_position());
                event.setBgColor(userEvent.getBg_color());
                event.setSynchronizeId(userEvent.getSynchronize_id());
                event.setCreateTime(dealDate(userEvent.getCreate_time()));
                event.setEventEndDatetime(dealDate(userEvent.getEvent_end_datetime()));
                event.setCustomNum(userEvent.getCustomNum());
                event.setCustomUnit(userEvent.getCustomUnit());

                // A new formatter per event, set to that event's own time zone, so start and end
                // times are written as that zone's wall-clock HH:mm:ss. TimeZone.getTimeZone
                // returns GMT for an ID it doesn't recognise.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                timeFormat.setTimeZone(TimeZone.getTimeZone(userEvent.getTimezoneId()));
                event.setEventTimeString(TimeUtils.date2String(userEvent.getEvent_datetime() == null ? new Date() : userEvent.getEvent_datetime(), timeFormat));
                // This replaces the end-time string set from the bean earlier in the loop. A null
                // start or end datetime is formatted as the current time.
                event.setEventEndTimeString(TimeUtils.date2String(userEvent.getEvent_end_datetime() == null ? new Date() : userEvent.getEvent_end_datetime(), timeFormat));

                event.setEventWholeDay(String.valueOf(userEvent.getEvent_whole_day()));
                event.setEventCatalogId(dealBackupId(userEvent.getEvent_catalog_id()));
                event.setEventExpire(String.valueOf(userEvent.getEvent_expire()));
                event.setTimezone(userEvent.getTimezoneId());
                // Every event is written with the same fixed sound ID, whatever sound the bean
                // holds.
                event.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                event.setIsImportant(userEvent.getIs_important());
                eventsLists.add(event);
            }
            // Set only when the query returned a list, so a null query leaves the events unset.
            addBackupDataRequest.setEvents(eventsLists);
        }
        return addBackupDataRequest;
    }

    /**
     * Turns event entries into ListBeans, fixing up three things as it goes. An empty sound ID, or
     * one of the listed IDs, becomes the fixed default sound. The theme must be found with a
     * non-empty background colour in themeDbBeans, or the entry falls back to the fixed default
     * theme ID and "#121214". Custom number and unit fall back to 0. A null list leaves the
     * response's list unset.
     */
    public static BackupSynchronizedDataResponse createEventsBackupSynchronizedData(List<AddBackupDataRequest.EventsList> eventsLists, List<ThemeDbBean> themeDbBeans) {
        BackupSynchronizedDataResponse backupSynchronizedDataResponse = new BackupSynchronizedDataResponse();
        if (eventsLists != null) {
            List<BackupSynchronizedDataResponse.ListBean> listBeans = new ArrayList<>();
            for (int i = 0; i < eventsLists.size(); i++) {
                BackupSynchronizedDataResponse.ListBean listBean = new BackupSynchronizedDataResponse.ListBean();
                AddBackupDataRequest.EventsList eventsList = eventsLists.get(i);
                listBean.setUserId(eventsList.getUserId());
                listBean.setEventMeeting(eventsList.getEventMeeting());
                listBean.setEventInviterJurisdiction(eventsList.getEventInviterJurisdiction());
                listBean.setEventIsTop(String.valueOf(eventsList.getEventIsTop()));
                listBean.setEventTrafficTime(eventsList.getEventTrafficTime());
                listBean.setEventPublic(eventsList.getEventPublic());
                listBean.setEventDatetime(eventsList.getEventDatetime());
                listBean.setEventEndTimeString(eventsList.getEventEndTimeString());
                listBean.setFid(eventsList.getFid());
                listBean.setUpdateTime(eventsList.getUpdateTime());
                listBean.setUpdateUser(eventsList.getUpdateUser());
                listBean.setEventName(eventsList.getEventName());
                listBean.setEventRemark(eventsList.getEventRemark());
                listBean.setEventRepeatId(eventsList.getEventRepeatId());
                listBean.setYn(String.valueOf(eventsList.getYn()));
                listBean.setEventDateString(eventsList.getEventDateString());
                listBean.setEventDatetimeType(eventsList.getEventDatetimeType());
                listBean.setEventDatetimeZone(eventsList.getEventDatetimeZone());
                listBean.setEventExpire(eventsList.getEventExpire());
                listBean.setEventDisplayStatus(eventsList.getEventDisplayStatus());
                listBean.setEventUrl(eventsList.getEventUrl());
                listBean.setEventInvitedPerson(eventsList.getEventInvitedPerson());
                listBean.setEventPosition(eventsList.getEventPosition());
                listBean.setDataId(eventsList.getDataId());
                listBean.setBgColor(eventsList.getBgColor());
                listBean.setSynchronizeId(eventsList.getSynchronizeId());
                listBean.setCreateTime(eventsList.getCreateTime());
                listBean.setEventEndDatetime(eventsList.getEventEndDatetime());
                listBean.setEventTimeString(eventsList.getEventTimeString());
                listBean.setEventWholeDay(eventsList.getEventWholeDay());
                listBean.setEventCatalogId(eventsList.getEventCatalogId());
                listBean.setDicEventId(eventsList.getDicEventId());
                listBean.setCreateUser(eventsList.getCreateUser());
                listBean.setTimezone(eventsList.getTimezone());

                // An empty or null sound ID gets the same fixed default sound that createUserEvent
                // writes.
                if (TextUtils.isEmpty(eventsList.getSoundId())) {
                    listBean.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                } else {
                    // Old sound ids fall back to the default sound
                    if ("8609df508bea499787c35e84f167a556".equals(eventsList.getSoundId())
                            || "7b988566c9354816952bacef7d9c8312".equals(eventsList.getSoundId())
                            || "3303371a6d484e67af8327e9e763b5b8".equals(eventsList.getSoundId())) {
                        listBean.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                    } else {
                        listBean.setSoundId(eventsList.getSoundId());
                    }
                }

                listBean.setIsImportant(eventsList.getIsImportant());
                // Example: themeId "t1" with no matching bean, or a matching bean whose bgColor is
                // empty, gives "" here, so the default theme ID and "#121214" are used. A match
                // with a colour keeps "t1" and takes the colour from the theme table, not the
                // colour stored on the event.
                String bgColor = getThemeBgColor(eventsList.getThemeId(), themeDbBeans);
                if (TextUtils.isEmpty(bgColor)) {
                    listBean.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
                    listBean.setBgColor("#121214");
                } else {
                    listBean.setThemeId(eventsList.getThemeId());
                    listBean.setBgColor(bgColor);
                }

                // Any exception thrown while copying custom number or unit sets both to 0, so one
                // bad value never drops the whole entry.
                try {
                    listBean.setCustomNum(eventsList.getCustomNum());
                    listBean.setCustomUnit(eventsList.getCustomUnit());
                } catch (Exception e) {
                    listBean.setCustomNum(0);
                    listBean.setCustomUnit(0);
                }
                listBeans.add(listBean);
            }
            backupSynchronizedDataResponse.setList(listBeans);
        }
        return backupSynchronizedDataResponse;
    }

    /**
     * Copies each note. yn is always 0 and the three user fields are always empty strings.
     * create_time and update_time are copied as stored, with no dealDate fallback;
     * createNotesBackupSynchronizedData handles empty or "0" values later. A null query leaves the
     * notes unset.
     */
    public static AddBackupDataRequest createNote() {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_EVENT_NOTE_EX);
        List<DetailNoteBean> detailNoteBeans = UserNoteDaoMgr.queryAll();
        List<AddBackupDataRequest.NotesList> notesLists = new ArrayList<>();
        if (detailNoteBeans != null) {
            for (int i = 0; i < detailNoteBeans.size(); i++) {
                DetailNoteBean detailNoteBean = detailNoteBeans.get(i);
                AddBackupDataRequest.NotesList notesList = new AddBackupDataRequest.NotesList();
                notesList.setDataId(detailNoteBean.getId());
                notesList.setSynchronizeId(detailNoteBean.getSynchronize_id());
                notesList.setYn(0L);
                notesList.setFid(detailNoteBean.getId());
                notesList.setUserEventId(detailNoteBean.getUser_event_id());
                notesList.setDate(dealDate(detailNoteBean.getDate()));
                notesList.setContent(detailNoteBean.getContent());
                notesList.setCreateUser("");
                notesList.setUpdateUser("");
                notesList.setUserId("");
                notesList.setCreateTime(detailNoteBean.getCreate_time());
                notesList.setUpdateTime(detailNoteBean.getUpdate_time());
                notesLists.add(notesList);
            }
            addBackupDataRequest.setNotes(notesLists);
        }
        return addBackupDataRequest;
    }


    /**
     * Copies notes into ListBeans and fills in missing timestamps. A create or update time that is
     * empty or "0" is replaced by the note's date string, or by the current time in milliseconds
     * when the date is empty too. Example: createTime "0" with date "1000" gives createTime
     * "1000"; createTime "0" with an empty date gives the current millis as text.
     */
    public static BackupSynchronizedDataResponse createNotesBackupSynchronizedData(List<AddBackupDataRequest.NotesList> notesLists) {
        BackupSynchronizedDataResponse backupSynchronizedDataResponse = new BackupSynchronizedDataResponse();
        if (notesLists != null) {
            List<BackupSynchronizedDataResponse.ListBean> listBeans = new ArrayList<>();
            for (int i = 0; i < notesLists.size(); i++) {
                BackupSynchronizedDataResponse.ListBean listBean = new BackupSynchronizedDataResponse.ListBean();
                AddBackupDataRequest.NotesList notesList = notesLists.get(i);
                listBean.setFid(notesList.getFid());
                listBean.setUpdateUser(notesList.getUpdateUser());
                listBean.setYn(String.valueOf(notesList.getYn()));
                listBean.setDataId(notesList.getDataId());
                listBean.setSynchronizeId(notesList.getSynchronizeId());
                if (TextUtils.isEmpty(notesList.getCreateTime()) || "0".equals(notesList.getCreateTime())) {
                    if (TextUtils.isEmpty(notesList.getDate())) {
                        listBean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    } else {
                        listBean.setCreateTime(notesList.getDate());
                    }
                } else {
                    listBean.setCreateTime(notesList.getCreateTime());
                }
                if (TextUtils.isEmpty(notesList.getUpdateTime()) || "0".equals(notesList.getUpdateTime())) {
                    if (TextUtils.isEmpty(notesList.getDate())) {
                        listBean.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                    } else {
                        listBean.setUpdateTime(notesList.getDate());
                    }
                } else {
                    listBean.setUpdateTime(notesList.getUpdateTime());
                }
                listBean.setContent(notesList.getContent());
                listBean.setUserEventId(notesList.getUserEventId());
                listBean.setDate(notesList.getDate());
                listBean.setCreateUser(notesList.getCreateUser());
                listBean.setUserId(notesList.getUserId());
                listBeans.add(listBean);
            }
            backupSynchronizedDataResponse.setList(listBeans);
        }
        return backupSynchronizedDataResponse;
    }

    /**
     * Builds the reminder section. Each reminder's dic_event_id holds a signed millisecond offset,
     * and it decides the label, the on-time flag, the day/hour/minute split, the remapped ID and a
     * combined dicEventId with the parent event's time. All events are loaded once up front and
     * searched per reminder. A dic_event_id that is not a number makes Long.parseLong throw
     * NumberFormatException, which ends the whole call.
     */
    public static AddBackupDataRequest createRemind(final Context context) {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_REMIND);

        List<UserRemindEvent> remindEvents = UserRemindDaoMgr.queryAll();
        List<AddBackupDataRequest.RemindsList> remindsLists = new ArrayList<>();

        if (remindEvents != null) {
            List<UserEvent> userEvent = UserEventDaoMgr.queryAll();
            for (int i = 0; i < remindEvents.size(); i++) {
                UserRemindEvent userRemindEvent = remindEvents.get(i);
                AddBackupDataRequest.RemindsList remindsList = new AddBackupDataRequest.RemindsList();
                // The checked flag is inverted on the way out: "1" becomes "0", and anything else,
                // null included, becomes "1".
                remindsList.setChecked("1".equals(userRemindEvent.getCheck()) ? "0" : "1");

                long millis = Long.parseLong(userRemindEvent.getDic_event_id());
                // A negative offset gets the countdown label and any other value gets the
                // positive-timing label. The formatted duration is then appended after a space.
                // For offset 0, formatTimeStr returns "", so the name is just the label and a
                // trailing space.
                String type = millis < 0 ? context.getString(R.string.countdown) : context.getString(R.string.positive_timing);
                String time = formatTimeStr(context, millis);

                type = type + " " + time;
                // Split of the absolute offset. Elements 0, 1 and 2 become day, hour and minute;
                // formatTimeStr treats the same array as day, hour, minute and second.
                long[] longs = ComnUtil.convertTime(Math.abs(millis));
                //单独处理准点提醒
                if (millis == 0) {
                    remindsList.setIsOnTime("1");
                } else {
                    remindsList.setIsOnTime("0");
                }
                remindsList.setDay(String.valueOf(longs[0]));
                remindsList.setHour(String.valueOf(longs[1]));
                remindsList.setMinute(String.valueOf(longs[2]));
                remindsList.setRemindName(type);
                // getRemindId swaps in fixed IDs only for two particular parent events and five
                // offset values; every other reminder keeps its own ID.
                String id = getRemindId(userRemindEvent.getId(), userRemindEvent.getUser_event_id(), millis);
                remindsList.setFid(id);
                remindsList.setDataId(id);

                Date event_datetime = null;

                // A linear scan with no break, so when several events share the ID, the last one
                // found supplies the datetime.
                if (userEvent != null) {
                    for (int j = 0; j < userEvent.size(); j++) {
                        if (userEvent.get(j).getId().equals(userRemindEvent.getUser_event_id())) {
                            event_datetime = userEvent.get(j).getEvent_datetime();
                        }
                    }
                }
                if (event_datetime == null) {
                    remindsList.setDicEventId(millis + "_" + userRemindEvent.getUser_event_id());
                } else {
                    // With a parent event time, dicEventId is abs(eventTime + offset) and a "-"
                    // prefix when the offset is negative. Example: eventTime 10000 and offset
                    // -3000 give "-7000_<eventId>", and offset 2000 gives "12000_<eventId>".
                    // Without an event, or with a null datetime, the raw offset is used:
                    // "-3000_<eventId>".
                    long dicEventId = Math.abs(event_datetime.getTime() + millis);
                    if (millis < 0) {
                        remindsList.setDicEventId("-" + dicEventId + "_" + userRemindEvent.getUser_event_id());
                    } else {
                        remindsList.setDicEventId(dicEventId + "_" + userRemindEvent.getUser_event_id());
                    }
                }
                remindsList.setUpdateTime(dealDate(userRemindEvent.getUpdate_time()));
                remindsList.setUpdateUser(userRemindEvent.getUpdate_user());
                remindsList.setYn(0L);
                remindsList.setSynchronizeId(userRemindEvent.getSynchronize_id());
                remindsList.setCreateUser(userRemindEvent.getCreate_user());
                remindsList.setCreateTime(dealDate(userRemindEvent.getCreate_time()));
                remindsList.setUserEventId(userRemindEvent.getUser_event_id());
                // yn and the next date are written as fixed values, "0L" and "0", for every
                // reminder.
                remindsList.setNextDate("0");
                remindsLists.add(remindsList);
            }
            addBackupDataRequest.setReminds(remindsLists);
        }

        return addBackupDataRequest;
    }

    /**
     * Copies reminder entries into ListBeans field by field, turning yn into a string. A null list
     * leaves the response's list unset.
     */
    public static BackupSynchronizedDataResponse createRemindsBackupSynchronizedData(List<AddBackupDataRequest.RemindsList> remindsLists) {
        BackupSynchronizedDataResponse backupSynchronizedDataResponse = new BackupSynchronizedDataResponse();
        if (remindsLists != null) {
            List<BackupSynchronizedDataResponse.ListBean> listBeans = new ArrayList<>();
            for (int i = 0; i < remindsLists.size(); i++) {
                BackupSynchronizedDataResponse.ListBean listBean = new BackupSynchronizedDataResponse.ListBean();
                AddBackupDataRequest.RemindsList remindsList = remindsLists.get(i);
                listBean.setUserId(remindsList.getUserId());
                listBean.setFid(remindsList.getFid());
                listBean.setUpdateTime(remindsList.getUpdateTime());
                listBean.setUpdateUser(remindsList.getUpdateUser());
                listBean.setYn(String.valueOf(remindsList.getYn()));
                listBean.setDataId(remindsList.getDataId());
                listBean.setSynchronizeId(remindsList.getSynchronizeId());
                listBean.setCreateTime(remindsList.getCreateTime());
                listBean.setUserEventId(remindsList.getUserEventId());
                listBean.setDicEventId(remindsList.getDicEventId());
                listBean.setDay(remindsList.getDay());
                listBean.setCreateUser(remindsList.getCreateUser());
                listBean.setIsOnTime(remindsList.getIsOnTime());
                listBean.setRemindName(remindsList.getRemindName());
                listBean.setMinute(remindsList.getMinute());
                listBean.setNextDate(remindsList.getNextDate());
                listBean.setChecked(remindsList.getChecked());
                listBean.setHour(remindsList.getHour());
                listBeans.add(listBean);
            }
            backupSynchronizedDataResponse.setList(listBeans);
        }
        return backupSynchronizedDataResponse;
    }

    /**
     * Builds the theme section. Null beans are skipped. Local themes are always written, with
     * their material named as the hex-encoded theme name plus the suffix. Other themes are written
     * only if their cropped media file exists, named by ID. The default theme ID always gets
     * "#121214" as its material. Both branches work out store type, type and a 1-based index that
     * dealZipFile reverses when restoring.
     */
    public static AddBackupDataRequest createTheme() {
        AddBackupDataRequest addBackupDataRequest = buildBaseRequest(NM_THEME);
        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryAll();
        List<AddBackupDataRequest.ThemesList> themesLists = new ArrayList<>();
        if (themeDbBeans != null && themeDbBeans.size() > 0) {
            for (int i = 0; i < themeDbBeans.size(); i++) {
                ThemeDbBean themeDbBean = themeDbBeans.get(i);
                if (themeDbBean == null) {
                    continue;
                }
                if (themeDbBean.getIsLocalTheme()) {
                    AddBackupDataRequest.ThemesList themesList = new AddBackupDataRequest.ThemesList();
                    if ("dc16adb417a0464b8e1adb172a41b0c5".equals(themeDbBean.getId())) {
                        themesList.setThemeFullMaterial("#121214");
                    } else {
                        // The material name is the hex form of the theme name plus the picture or
                        // video suffix from getSuffix, the name the file is expected to carry
                        // inside the backup archive.
                        themesList.setThemeFullMaterial(ComnUtil.str2HexStr(themeDbBean.getThemeName()) + getSuffix(themeDbBean));
                    }
                    themesList.setYn(0);
                    themesList.setSynchronizeId("");
                    themesList.setFid(themeDbBean.getId());
                    themesList.setThemePreview(themeDbBean.getThemePreview());
                    themesList.setThemeName(themeDbBean.getThemeName());
                    themesList.setMuted(themeDbBean.getMuted());
                    themesList.setDataId(themeDbBean.getId());

                    int themeType;
                    int themeIndex = 0;
                    int themeStoreType;
                    // Store type: the type string "0" is DEFAULT with index 0. Otherwise a theme
                    // with no preview is CUSTOM, with an index taken from the end of its name, and
                    // one with a preview is NETWORK with index 0.
                    if (String.valueOf(0).equals(themeDbBean.getThemeType())) {
                        themeStoreType = THEME_STORE_TYPE_DEFAULT;
                        themeIndex = 0;
                    } else {
                        if (TextUtils.isEmpty(themeDbBean.getThemePreview())) {
                            themeStoreType = THEME_STORE_TYPE_CUSTOM;

                            String themeName = themeDbBean.getThemeName();
                            themeIndex = 9999;
                            if (!TextUtils.isEmpty(themeName)) {
                                // Example: name "X12" parses "12" and gives 12. For "Xa5", "a5"
                                // fails, so the last character "5" gives 5. For "A", substring(-1)
                                // throws StringIndexOutOfBoundsException, which the catch handles,
                                // then "A" fails to parse and gives 9999. An empty name also stays
                                // 9999.
                                String index = themeName.substring(themeName.length() - 2);
                                try {
                                    Integer.parseInt(index);
                                } catch (Exception e) {
                                    index = themeName.substring(themeName.length() - 1);
                                }

                                try {
                                    themeIndex = Integer.parseInt(index);
                                } catch (NumberFormatException e) {
                                    themeIndex = 9999;
                                }

                            }
                        } else {
                            themeStoreType = THEME_STORE_TYPE_NETWORK;
                        }
                    }


                    if (String.valueOf(THEME_TYPE_DYNAMIC).equals(themeDbBean.getThemeType())) {
                        themeType = THEME_TYPE_DYNAMIC;
                    } else {
                        themeType = THEME_TYPE_STATIC;
                    }
                    themesList.setThemeType(themeType);
                    // Stored one higher than derived, so 12 is written as 13 and 9999 as 10000.
                    // dealZipFile subtracts 1 again when rebuilding a custom file name.
                    themesList.setThemeIndex(themeIndex + 1);
                    themesList.setThemeStoreType(themeStoreType);
                    themesLists.add(themesList);
                } else {
                    // Type "1" looks for a .jpg in the network picture folder; any other type
                    // looks for a .mp4 in the network video folder. getDir creates the folder if
                    // it does not exist yet.
                    File file;
                    if ("1".equals(themeDbBean.getThemeType())) {
                        file = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator + themeDbBean.getId() + CameraUtils.crop_network_theme_name + ".jpg");

                    } else {
                        file = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator + themeDbBean.getId() + CameraUtils.crop_network_theme_name + ".mp4");
                    }

                    // A non-local theme whose media file is missing from disk is left out of the
                    // backup entirely.
                    if (file.exists()) {
                        AddBackupDataRequest.ThemesList themesList = new AddBackupDataRequest.ThemesList();
                        if ("dc16adb417a0464b8e1adb172a41b0c5".equals(themeDbBean.getId())) {
                            themesList.setThemeFullMaterial("#121214");
                        } else {
                            // The material name is the theme ID, the network name part and the
                            // suffix, the same pattern dealZipFile rebuilds for NETWORK themes.
                            themesList.setThemeFullMaterial(themeDbBean.getId() + CameraUtils.crop_network_theme_name + getSuffix(themeDbBean));
                        }
                        themesList.setYn(0);
                        themesList.setSynchronizeId("");
                        themesList.setFid(themeDbBean.getId());
                        themesList.setThemePreview(themeDbBean.getThemePreview());
                        themesList.setThemeName(themeDbBean.getThemeName());
                        themesList.setMuted(themeDbBean.getMuted());
                        themesList.setDataId(themeDbBean.getId());

                        int themeType;
                        int themeIndex = 0;
                        int themeStoreType;
                        // Same store-type and index rules as the local branch; here the DEFAULT
                        // case keeps the initial index 0 without setting it again.
                        if (String.valueOf(0).equals(themeDbBean.getThemeType())) {
                            themeStoreType = THEME_STORE_TYPE_DEFAULT;
                        } else {
                            if (TextUtils.isEmpty(themeDbBean.getThemePreview())) {
                                themeStoreType = THEME_STORE_TYPE_CUSTOM;
                                String themeName = themeDbBean.getThemeName();
                                themeIndex = 9999;
                                if (!TextUtils.isEmpty(themeName)) {
                                    String index = themeName.substring(themeName.length() - 2);
                                    try {
                                        Integer.parseInt(index);
                                    } catch (Exception e) {
                                        index = themeName.substring(themeName.length() - 1);
                                    }

                                    try {
                                        themeIndex = Integer.parseInt(index);
                                    } catch (NumberFormatException e) {
                                        themeIndex = 9999;
                                    }
                                }
                            } else {
                                themeStoreType = THEME_STORE_TYPE_NETWORK;
                            }
                        }


                        if (String.valueOf(THEME_TYPE_DYNAMIC).equals(themeDbBean.getThemeType())) {
                            themeType = THEME_TYPE_DYNAMIC;
                        } else {
                            themeType = THEME_TYPE_STATIC;
                        }
                        themesList.setThemeType(themeType);


                        themesList.setThemeIndex(themeIndex + 1);
                        themesList.setThemeStoreType(themeStoreType);

                        themesLists.add(themesList);
                    }
                }
            }
        }
        addBackupDataRequest.setThemes(themesLists);
        return addBackupDataRequest;
    }

    /**
     * Reads <union_id>.json and parses it into a NewBackupDataRequest. It returns null when the
     * file reads as empty or when Gson throws JsonSyntaxException; the exception is only printed.
     * Callers must handle null, and dealZipFile returns false for it.
     */
    public static NewBackupDataRequest parseJson() {
        String s = FileUtils.readString(getFile(BackupAndRestoreManager.JSON_SUFFIX));
        NewBackupDataRequest newBackupDataRequest = null;
        Gson gson = new Gson();
        try {
            if (!TextUtils.isEmpty(s)) {
                newBackupDataRequest = gson.fromJson(s, NewBackupDataRequest.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return newBackupDataRequest;
    }

    /**
     * Type "1" gets the picture format and every other value the video format. createTheme uses
     * the same test to pick the .jpg or .mp4 folder.
     */
    public static String getSuffix(ThemeDbBean themeDbBean) {
        String suffix;
        if ("1".equals(themeDbBean.getThemeType())) {
            suffix = CameraUtils.picture_format;
        } else {
            suffix = CameraUtils.video_format;
        }
        return suffix;
    }

    /**
     * Clears the temporary files before unpacking, so files left from earlier runs don't mix with
     * the archive's contents. Returns BackupZipManager.unZip's result.
     */
    public static boolean unzipThemeFile(String zipUrl) {
        BackupZipManager.clearTemporaryFile();
        return BackupZipManager.unZip(zipUrl);
    }

    /**
     * Clears the temporary files and temporary zip, then copies the four media folders into
     * nox_backup_temporary. && stops at the first failed copy and returns false. An empty union_id
     * also returns false, after the copying, because the archive is named by that ID.
     */
    public static boolean zipThemeFile() {
        BackupZipManager.clearTemporaryFile();
        BackupZipManager.clearTemporaryZip();
        if (BackupZipManager.copyDirectory("copy_local_img", "nox_backup_temporary")
                && BackupZipManager.copyDirectory("copy_local_video", "nox_backup_temporary")
                && BackupZipManager.copyDirectory("copy_network_img", "nox_backup_temporary")
                && BackupZipManager.copyDirectory("copy_network_video", "nox_backup_temporary")) {
            String unionId = SPUtils.getInstance().getString("union_id");
            if (TextUtils.isEmpty(unionId)) {
                return false;
            }
            return BackupZipManager.zip(unionId);
        } else {
            return false;
        }
    }

    /**
     * Builds the same path as getFile, <nox_backup_zip dir>/<union_id><t>, as a String, where t is
     * a suffix such as ".zip" or ".json".
     */
    public static String getFilePath(String t) {
        return BackupZipManager.createDirPath("nox_backup_zip") + File.separator + SPUtils.getInstance().getString("union_id") + t;

    }

    /**
     * Reads union_id from SPUtils on every call, so the file follows whichever account ID is
     * stored at that moment.
     */
    public static File getFile(String t) {
        String dir = BackupZipManager.createDirPath("nox_backup_zip");
        return new File(dir + File.separator + SPUtils.getInstance().getString("union_id") + t);
    }

    /**
     * Puts backed-up theme media back in place and returns true only when the last list entry is
     * reached without a failure. The current media is copied into nox_restore_temporary before
     * anything is cleared, so a failed backup copy returns false with local files untouched. After
     * clearLocalFile, RESTORE_STATUS is "1", and nothing in this method sets it back. On a false
     * return after that point, restoreRollbackData can copy the saved files back.
     */
    public static boolean dealZipFile(NewBackupDataRequest newBackupDataRequest) {
        if (newBackupDataRequest != null) {
            AddBackupDataRequest addBackupDataRequest = newBackupDataRequest.getThemes();
            if (addBackupDataRequest != null) {
                List<AddBackupDataRequest.ThemesList> themesLists = addBackupDataRequest.getThemes();
                // No themes means nothing to restore: false, before any files are touched.
                if (themesLists == null || themesLists.size() == 0) {
                    return false;
                }
                BackupZipManager.clearRestoreTemporaryFile();
                if (BackupZipManager.copyDirectory("copy_local_img", "nox_restore_temporary")
                        && BackupZipManager.copyDirectory("copy_local_video", "nox_restore_temporary")
                        && BackupZipManager.copyDirectory("copy_network_img", "nox_restore_temporary")
                        && BackupZipManager.copyDirectory("copy_network_video", "nox_restore_temporary")) {
                    BackupZipManager.clearLocalFile();
                    SPUtils.getInstance().put(RESTORE_STATUS, "1");
                    System.out.println("备份恢复，清除本地数据");
                    // A list holding only the default theme needs no files, so it counts as
                    // success right after clearing.
                    if (themesLists.size() == 1 && "dc16adb417a0464b8e1adb172a41b0c5".equals(themesLists.get(0).getFid())) {
                        return true;
                    }
                    for (int i = 0; i < themesLists.size(); i++) {
                        AddBackupDataRequest.ThemesList themesList = themesLists.get(i);
                        // Null entries, the default theme and "*" material are skipped. Since
                        // success is only returned at the last index, a skipped last entry must
                        // return true itself.
                        if (themesList == null) {
                            if (i == themesLists.size() - 1) {
                                return true;
                            }
                            continue;
                        }
                        if ("dc16adb417a0464b8e1adb172a41b0c5".equals(themesList.getFid())) {
                            if (i == themesLists.size() - 1) {
                                return true;
                            }
                            continue;
                        }
                        int themeType;
                        String dirPath = null;
                        String themeFullMaterial = themesList.getThemeFullMaterial();
                        String path = null;

                        if ("*".equals(themeFullMaterial)) {
                            if (i == themesLists.size() - 1) {
                                return true;
                            } else {
                                continue;
                            }
                        }

                        themeType = themesList.getThemeType();
                        // Target folder and name come from the stored type and store type. Custom
                        // themes rebuild the hex name from a fixed prefix plus (index - 1), so a
                        // stored index of 6 gives prefix + "5". Network themes use fid plus the
                        // network name part. A DEFAULT store type sets neither, so it fails the
                        // check below.
                        if (THEME_TYPE_STATIC == themeType) {
                            if (THEME_STORE_TYPE_CUSTOM == themesList.getThemeStoreType()) {
                                dirPath = CameraUtils.crop_picture_path;
                                path = ComnUtil.str2HexStr("\u81ea\u5b9a\u4e49" + (themesList.getThemeIndex() - 1)) + CameraUtils.picture_format;

                            } else if (THEME_STORE_TYPE_NETWORK == themesList.getThemeStoreType()) {
                                dirPath = CameraUtils.crop_network_picture_path;
                                path = themesList.getFid() + CameraUtils.crop_network_theme_name + CameraUtils.picture_format;
                            }
                        } else {
                            if (THEME_STORE_TYPE_CUSTOM == themesList.getThemeStoreType()) {
                                dirPath = CameraUtils.crop_video_path;
                                path = ComnUtil.str2HexStr("\u89c6\u9891" + (themesList.getThemeIndex() - 1)) + CameraUtils.video_format;
                            } else if (THEME_STORE_TYPE_NETWORK == themesList.getThemeStoreType()) {
                                dirPath = CameraUtils.crop_network_video_path;
                                path = themesList.getFid() + CameraUtils.crop_network_theme_name + CameraUtils.video_format;
                            }
                        }

                        // The source is the backup's material name inside nox_backup_temporary.
                        // The extracted files must already be there, as unzipThemeFile is meant to
                        // leave them.
                        String sourceDir = BackupZipManager.createDirPath("nox_backup_temporary");
                        String targetDir = BackupZipManager.createDirPath(dirPath);
                        File sourceFile = new File(sourceDir + File.separator + themeFullMaterial);
                        File targetFile = new File(targetDir + File.separator + path);
                        // Returns false on the first entry whose folder or name is empty, whose
                        // resolved source or target falls outside its folder, whose source file is
                        // missing, or whose copy fails. Entries already copied stay in place.
                        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(path)
                                || !isInsideDir(new File(sourceDir), sourceFile)
                                || !isInsideDir(new File(targetDir), targetFile)
                                || !sourceFile.exists() || !FileUtils.copyFile(sourceFile, targetFile)) {
                            return false;
                        }
                        if (i == themesLists.size() - 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * trailing separator makes "/a/bc" fail against "/a/b". A file equal to the folder itself also
     * fails, and any IOException returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies every file in nox_restore_temporary back to the media folders, but only while
     * RESTORE_STATUS is set. The folder is chosen from the file name: a name containing the
     * picture format goes to a picture folder, anything else to a video folder, and names
     * containing the network split go to the network variant. Copy results are ignored. The flag
     * is cleared only when the folder exists and is non-empty, so a missing or empty folder leaves
     * it set.
     */
    public static void restoreRollbackData() {
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(RESTORE_STATUS))) {
            return;
        }
        File file = BackupZipManager.createDir("nox_restore_temporary");
        if (file.exists() && file.isDirectory() && file.listFiles().length != 0) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                File listFile = listFiles[i];
                String path;
                String dirPath;
                if (listFile.getName().contains(CameraUtils.picture_format)) {
                    if (listFile.getName().contains(CameraUtils.crop_network_theme_name_split)) {
                        dirPath = CameraUtils.crop_network_picture_path;
                    } else {
                        dirPath = CameraUtils.crop_picture_path;
                    }
                } else {
                    if (listFile.getName().contains(CameraUtils.crop_network_theme_name_split)) {
                        dirPath = CameraUtils.crop_network_video_path;
                    } else {
                        dirPath = CameraUtils.crop_video_path;
                    }
                }
                // createDirPath gives the folder path; the file keeps the name it had when
                // dealZipFile saved it.
                path = BackupZipManager.createDirPath(dirPath) + File.separator + listFile.getName();
                FileUtils.copyFile(listFile, new File(path));
            }
            System.out.println("备份恢复，回滚数据");
            SPUtils.getInstance().put(RESTORE_STATUS, "");
        }

    }

    /**
     * Epoch milliseconds as a String; a null date becomes the current time, so the result is never
     * empty.
     */
    public static String dealDate(Date date) {
        if (date == null) {
            date = new Date();
        }
        return String.valueOf(date.getTime());
    }

    /**
     * Every section carries the same account ID, the client ID from BuildConfig and the current
     * access token, and differs only in the type tag passed in.
     */
    public static AddBackupDataRequest buildBaseRequest(String type) {
        AddBackupDataRequest addBackupDataRequest = new AddBackupDataRequest();
        addBackupDataRequest.setUid(SPUtils.getInstance().getString("union_id"));
        addBackupDataRequest.setClientId(BuildConfig.CAS_CLIENT_ID);
        addBackupDataRequest.setDataType(type);
        addBackupDataRequest.setAccessToken(LoginUtil.getAccessToken());
        return addBackupDataRequest;
    }

    /**
     * An empty or null ID becomes a fixed fallback ID. An ID with a non-empty entry in the
     * old-to-new catalog map is replaced by that entry, and any other ID is returned unchanged.
     */
    public static String dealBackupId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "efe04b11e39a446bbf3e76332ea2c668";
        }
        if (TextUtils.isEmpty(DicAllIDManager.getCatalogOldGetNewIdMap().get(id))) {
            return id;
        } else {
            return DicAllIDManager.getCatalogOldGetNewIdMap().get(id);
        }
    }

    /**
     * Only for two particular parent event IDs, the absolute offset is turned into decimal text
     * and matched against five fixed values, each with its own fixed reminder ID. Example: time
     * -300000 or 300000 under the first event ID both match "300000", so the same fixed ID is
     * returned. Any other event or offset returns id unchanged.
     */
    public static String getRemindId(String id, String userEventId, long time) {
        String remindId = id;

        if ("5c7703467c5549f6927e5c2e180a545e".equals(userEventId)) {
            String definiteRemindTime;
            definiteRemindTime = String.valueOf(Math.abs(time));
            switch (definiteRemindTime) {
                case "0":
                    remindId = "bdba591b20c6473b9deaed87f3467586";
                    break;
                case "300000":
                    remindId = "b0f89697395a425d9e67e2aa0ac6c8d6";
                    break;
                case "86400000":
                    remindId = "66698d5107c2477bbf6f66ae706d11e4";
                    break;
                case "604800000":
                    remindId = "ad2bff883c1f494f84de4547a900aa60";
                    break;
                case "2592000000":
                    remindId = "2edcf04ded6c4ba5ab678c4816819745";
                    break;
                default:
            }
        } else if ("5e4f0992dbfd47a183c0a92f759e1c95".equals(userEventId)) {
            String definiteRemindTime;
            definiteRemindTime = String.valueOf(Math.abs(time));
            switch (definiteRemindTime) {
                case "0":
                    remindId = "8cceb3c1101147269d90a33ea2bb8c1a";
                    break;
                case "300000":
                    remindId = "7e3965495bb14f479f20b5f9c4e1f478";
                    break;
                case "86400000":
                    remindId = "64c53f0adfc248d5a271727ae5056b94";
                    break;
                case "604800000":
                    remindId = "2c2e6a409cb44fc08dbedef5a4791a17";
                    break;
                case "2592000000":
                    remindId = "479a640485d64b4c90ebb88e0f149d25";
                    break;
                default:
            }
        }
        return remindId;
    }

    /**
     * Returns "" for a null list, an empty themeId or no match; otherwise the first matching
     * bean's bgColor, which can itself be empty. Callers treat an empty result as "use the default
     * theme". A null bean in the list throws NullPointerException.
     */
    public static String getThemeBgColor(String themeId, List<ThemeDbBean> themeDbBeans) {
        if (themeDbBeans == null) {
            return "";
        }
        if (TextUtils.isEmpty(themeId)) {
            return "";
        }
        for (int i = 0; i < themeDbBeans.size(); i++) {
            if (themeId.equals(themeDbBeans.get(i).getId())) {
                return themeDbBeans.get(i).getBgColor();
            }
        }
        return "";
    }

    /**
     * Builds a duration from the absolute value, using the day, hour, minute and second unit
     * strings for the elements convertTime returns, which must number four or fewer. Zero elements
     * are left out. Example: a split of {1, 2, 0, 0} gives "1" + day unit + "2" + hour unit, and 0
     * ms gives "".
     */
    public static String formatTimeStr(Context context, long milliseconds) {
        String[] units = {context.getString(R.string.day_after), context.getString(R.string.hour_after),
                context.getString(R.string.minute_after), context.getString(R.string.second_after)};

        long cutoff = Math.abs(milliseconds);
        long[] result = ComnUtil.convertTime(cutoff);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < result.length; i++) {
            if (result[i] != 0) {
                stringBuilder.append(result[i]).append(units[i]);
            }
        }
        return stringBuilder.toString();
    }
}
