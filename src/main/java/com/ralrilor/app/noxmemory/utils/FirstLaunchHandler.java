/*
 * Seeds and migrates the local database on first launch. handle logs an analytics event, then
 * calls parseDict, initNotifySettings and saveDefaultEvents in that order. parseDict reads the
 * bundled dict.json into the dictionary table, backfills stored events, rewrites old reminder ids
 * as millisecond strings, and builds the catalog table from dictionary rows plus a closing catalog
 * with id "-1". Every event write goes through saveUserEvent, which cancels the event's alarm,
 * replaces its reminder rows and then sets the alarm again. getDefaultCatalogName and
 * findCatalogID map between catalog ids and catalog names in both directions.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于首次启动后的处理
 */

public class FirstLaunchHandler {

    /**
     * Runs the one-time first-launch work: logs the "first_open" event, loads the dictionary (the
     * default events and catalogs are built from it), writes the default notification
     * preferences, then saves the default events with their reminders.
     */
    public static void handle(Context context) {
        //埋点，首次打开
        DataAnalytics.getInstance().sendEventLog("first_open", new BundleWrapper());

        // Reads the asset through MApp.getApplication(), not the passed context, so the
        // application object must already exist.
        parseDict();

        //设置通知设置选项
        initNotifySettings();

        //保存默认事件
        saveDefaultEvents(context);
    }

    /**
     * Builds a whole-day event with a fixed id and the Asia/Shanghai time zone, and returns it
     * without saving it.
     */
    @Deprecated
    public static UserEvent getAppEvent(Context context) {


        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.set(2019, 9, 22, 0, 0, 0);
        beginCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2019, 9, 22, 23, 59, 59);
        endCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        // setEventCatalogId is called twice in this chain, and only the later value is kept;
        // getDefaultCatalogName maps that id to R.string.anniversary.
        UserEventCreater eventCreater = new UserEventCreater()
                .setEventCatalogId("")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                .setEventWholeDay(true)
                .setEventName(context.getString(R.string.noxmemory_birthday))
                .setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                .setEventDateTime(beginCalendar.getTime()).setEventEndDateTime(beginCalendar.getTime())
                .setEventCatalogId("903e9c60af5979796a6001ab3b2bce34");
        UserEvent bEvent = eventCreater.get();
        // Because the id is fixed, every call returns an event with the same primary key.
        bEvent.setId("5e4f0992dbfd47a183c0a92f759e1c95");
        // The builder was given the start time for both ends, so this line replaces the end with
        // the 23:59:59 value from endCalendar.
        bEvent.setEvent_end_datetime(endCalendar.getTime());
        bEvent.setTimezoneId("Asia/Shanghai");
        return bEvent;
    }

    /**
     * Saves two events, each with its own reminder list. The first gets createDefaultRemindTimes
     * and the app birthday event gets ImportDefaultRemindTimes. Both go through saveUserEvent, so
     * calling this again replaces their reminders instead of adding to them.
     */
    public static void saveDefaultEvents(Context context){
        UserEvent userEvent = EventUtil.getAddEvent(context);
        saveUserEvent(userEvent, EventUtil.createDefaultRemindTimes(userEvent.getId()));
        UserEvent appBirthdayEvent = EventUtil.getAppBirthdayEvent(context);
        List<UserRemindEvent> appRemindEvents = EventUtil.ImportDefaultRemindTimes(appBirthdayEvent.getId());
        saveUserEvent(appBirthdayEvent, appRemindEvents);
    }

    /**
     * Saves two guide events, each with on-time reminders. handle does not call this.
     */
    public static void initGuideEvents(Context context) {
        //添加引导示例event
        UserEvent birthdayEvent = EventUtil.getGuideEvent1(context);
        UserEvent notetestEvent = EventUtil.getGuideEvent3(context);

        saveUserEvent(birthdayEvent, EventUtil.createOnTimeRemindTimes(birthdayEvent.getId()));
        saveUserEvent(notetestEvent, EventUtil.createOnTimeRemindTimes(notetestEvent.getId()));

    }

    /**
     * Both values go to the default SPUtils store and overwrite any values already there on every
     * call.
     */
    public static void initNotifySettings() {
        SPUtils.getInstance().put("daily_notify", false); //每日推送默认关闭
        SPUtils.getInstance().put("event_notify", true);//事件通知默认打开
    }

    /**
     * Runs five steps in order. It imports dictionary rows, backfills stored events, rewrites
     * stored reminder ids, builds one catalog per dictionary row plus the "-1" catalog, and then
     * renumbers or deletes catalogs that have no default name.
     */
    public static void parseDict(){
        List<CommonsDicEvent> dicEvents = new ArrayList<>();
        //解析并保存字典表
        String jsonContent = ComnUtil.getStrFromAsset("dict.json", MApp.getApplication());
        // If a row is missing any key read below, getString/getLong throws JSONException and the
        // loop stops at that row. Rows already inserted stay in the table, and the method goes on
        // with the migration steps.
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int k = 0; k < jsonArray.length(); k++) {
                CommonsDicEvent entity = new CommonsDicEvent(
                        jsonArray.getJSONObject(k).getString("id"),
                        jsonArray.getJSONObject(k).getString("dicPid"),
                        jsonArray.getJSONObject(k).getString("dicValue"),
                        jsonArray.getJSONObject(k).getString("dicDesc"),
                        jsonArray.getJSONObject(k).getString("dicType"),
                        jsonArray.getJSONObject(k).getLong("dicBizType"),
                        DateUtils.parseServerTime(jsonArray.getJSONObject(k).getString("createTime")),
                        DateUtils.parseServerTime(jsonArray.getJSONObject(k).getString("updateTime")),
                        jsonArray.getJSONObject(k).getString("createUser"),
                        jsonArray.getJSONObject(k).getString("updateUser"),
                        jsonArray.getJSONObject(k).getLong("yn")
                );
                dicEvents.add(entity);
                CommonsDicDaoMgr.insert(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored events with a null background colour get "#121214". Those with an empty catalog
        // id get the id that getDefaultCatalogName maps to R.string.other.
        List<UserEvent> queryList = UserEventDaoMgr.queryAll();
        for (UserEvent event: queryList){
            if (event.getBg_color()==null ){
                event.setBg_color("#121214");
            }
            if (TextUtils.isEmpty(event.getEvent_catalog_id())){
                event.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
            }
        }
        UserEventDaoMgr.insertMult(queryList);

        //开始设置 提醒时间
        List<UserRemindEvent> queryList1 = UserRemindDaoMgr.queryAll();
        // Rewrites each stored reminder's dictionary id into a string of signed milliseconds. For
        // example, "1166628501092708354" becomes "-86400000".
        for (UserRemindEvent event : queryList1) {
            //升级前提醒方式的事件id
            String dic_event_id_old = event.getDic_event_id();
            //升级后提储方式的事件id
            String dic_event_id_new = dic_event_id_old;
            // Null ids are skipped, and ids not listed in the switch keep their old value, because
            // dic_event_id_new starts as a copy of it.
            if (dic_event_id_old != null) {
                switch (dic_event_id_old) {
                    case "1166628106752634882":
                        dic_event_id_new = String.valueOf(-300000L); //5分钟
                        break;
                    case "1166628501092708354":
                        dic_event_id_new = String.valueOf(-86400000L); //1天
                        break;
                    case "1166628535817351169":
                        dic_event_id_new = String.valueOf(-604800000L); //1周
                        break;
                    case "1166628635910221826":
                        dic_event_id_new = String.valueOf(-2592000000L); //1月
                        break;
                    case "1166628835638784002":
                        dic_event_id_new = String.valueOf(604800000L); //本周
                        break;
                    case "1166628916341387266":
                        dic_event_id_new = String.valueOf(2592000000L); //本月
                        break;
                    case "1166628959811153921":
                        dic_event_id_new = String.valueOf(8640000000L); //100天
                        break;
                    case "1166629152044494849":
                        dic_event_id_new = String.valueOf(86400000000L); //1000天
                        break;
                    case "1166628106752634883":
                        dic_event_id_new = String.valueOf(0); //准时
                        break;
                }
                event.setDic_event_id(dic_event_id_new);
            }
        }
        UserRemindDaoMgr.insertMult(queryList1);

        // Turns each dictionary row into a catalog that keeps the row's id, parent id and value as
        // its index. The one row id below becomes "", which getDefaultCatalogName maps to
        // R.string.all.
        List<CommonsDicEvent> queryList2 = CommonsDicDaoMgr.queryList();
        for (int n=0;n<queryList2.size();n++){
            CommonsDicEvent dicEvent = queryList2.get(n);

            CatalogEvent catalogEvent = new CatalogEvent();
            if (dicEvent.getId().equals("2fa8c05e5c092db1b8f16835815e436d")){
                catalogEvent.setId("");
            }else{
                catalogEvent.setId(dicEvent.getId());
            }
            catalogEvent.setEvent_catalog_parent_id(dicEvent.getDic_pid());
            // Long.valueOf throws NumberFormatException when dic_value is not a decimal number;
            // nothing here catches it, so it leaves parseDict and handle.
            catalogEvent.setEvent_catalog_index(Long.valueOf(dicEvent.getDic_value()));
            catalogEvent.setUser_id(MApp.localUserID);
            catalogEvent.setEvent_catalog_type(0l);
            // Only ids known to getDefaultCatalogName get a name here; other catalogs keep
            // whatever name the bean holds by default.
            String defualtCatalogName = getDefaultCatalogName(dicEvent.getId());
            if (defualtCatalogName!=null){
                catalogEvent.setEvent_catalog_name(defualtCatalogName);
            }
            CatalogDaoMgr.insert(catalogEvent);
        }


        //添加完成菜单
        CatalogEvent catalogEvent = new CatalogEvent();
        catalogEvent.setId("-1");
        catalogEvent.setEvent_catalog_parent_id("-1");
        catalogEvent.setEvent_catalog_defualt("-1");
        // 9999999 is the largest index this method assigns; the renumbering below starts at 8.
        catalogEvent.setEvent_catalog_index(9999999l);
        catalogEvent.setEvent_catalog_type(1l);
        catalogEvent.setEvent_catalog_name(MApp.getApplication().getResources().getString(R.string.over));
        catalogEvent.setUser_id(MApp.localUserID);
        CatalogDaoMgr.insert(catalogEvent);

        // Catalogs without a default name are renumbered 8, 9, 10… in query order, because l
        // starts at 7 and is incremented before each use. The single id tested below is deleted
        // instead of renumbered. Catalogs that have a default name keep their dictionary index.
        List<CatalogEvent> queryListAll = CatalogDaoMgr.queryListAll();
        long l=7L;
        for (CatalogEvent catalogV3:queryListAll){
            String defualtCatalogName = getDefaultCatalogName(catalogV3.getId());
            if (defualtCatalogName==null){
                if(catalogV3.getId().equals("de0e610d54afbfdd4c2b151cbe9b4bb1")){
                    CatalogDaoMgr.delete(catalogV3);
                    continue;
                }
                l++;
                catalogV3.setEvent_catalog_index(l);
                CatalogDaoMgr.insert(catalogV3);
            }

        }

    }

    /**
     * Maps the fixed catalog ids ("" and "-1" included) to localized names using the given
     * context. It returns null for a null or unknown id, and it has the same table as the
     * one-argument overload.
     */
    public static String getDefaultCatalogName(String id,Context mContext) {
        if (id!=null){
            if (id.equals("")){
                return mContext.getString(R.string.all);
            }
            if (id.equals("-1")){
                return mContext.getString(R.string.over);
            }
            if(id.equals("570396ad7fc3e91fce08cee3fd6afd6f")){
                return mContext.getString(R.string.jobs);
            }
            if(id.equals("903e9c60af5979796a6001ab3b2bce34")){
                return mContext.getString(R.string.anniversary);
            }
            if(id.equals("6d642925b00f6537baa8d660f9a948bd")){
                return mContext.getString(R.string.play);
            }
            if(id.equals("11c5d29974197e6be6a2c7e019e054ac")){
                return mContext.getString(R.string.love);
            }
            if(id.equals("bfd8170ed67926a10913a71d824c2803")){
                return mContext.getString(R.string.holidy);
            }
            if(id.equals("39531f60c1a5f8f630a3fe1b69e39ec8")){
                return mContext.getString(R.string.other);
            }
        }
        return null;
    }

    //根据id获得默认类别名称
    public static String getDefaultCatalogName(String id) {
        // This overload resolves strings through Utils.getApp(), so it needs no context from the
        // caller.
        if (id!=null){
            if (id.equals("")){
                return Utils.getApp().getString(R.string.all);
            }
            if (id.equals("-1")){
                return Utils.getApp().getString(R.string.over);
            }
            if(id.equals("570396ad7fc3e91fce08cee3fd6afd6f")){
                return Utils.getApp().getString(R.string.jobs);
            }
            if(id.equals("903e9c60af5979796a6001ab3b2bce34")){
                return Utils.getApp().getString(R.string.anniversary);
            }
            if(id.equals("6d642925b00f6537baa8d660f9a948bd")){
                return Utils.getApp().getString(R.string.play);
            }
            if(id.equals("11c5d29974197e6be6a2c7e019e054ac")){
                return Utils.getApp().getString(R.string.love);
            }
            if(id.equals("bfd8170ed67926a10913a71d824c2803")){
                return Utils.getApp().getString(R.string.holidy);
            }
            if(id.equals("39531f60c1a5f8f630a3fe1b69e39ec8")){
                return Utils.getApp().getString(R.string.other);
            }
        }
        return null;
    }


    /**
     * 保存事件到本地
     * @param userEvent
     * @param remindEntities
     */
    public static void saveUserEvent(UserEvent userEvent, List<UserRemindEvent> remindEntities) {
        //取消之前的提醒，并删除旧的提醒时间
        RemindEventHandler.cancleAlarm(userEvent);
        // Deletes every reminder stored for this event id before the new list is inserted, so the
        // list passed in replaces the old reminders.
        List<UserRemindEvent> oldEvents = UserRemindDaoMgr.queryList(userEvent.getId());
        UserRemindDaoMgr.delete(oldEvents);
        //设置创建和更新时间
        Date currentTime = DateUtils.getCurrentData();
        // Create and update times are only filled in when null, so saving an existing event keeps
        // its timestamps.
        if (userEvent.getCreate_time() == null) {
            userEvent.setCreate_time(currentTime);
        }
        if (userEvent.getUpdate_time() == null) {
            userEvent.setUpdate_time(currentTime);
        }
        //保存到Event表
        UserEventDaoMgr.insert(userEvent);
        // If inserting the reminders fails, the error is only printed; the event row is already
        // saved and setAlarm below still runs.
        try {
            //保存提醒时间到本地
            UserRemindDaoMgr.insertMult(remindEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置提醒
        RemindEventHandler.setAlarm(userEvent);
    }

    /**
     * Returns the id of the first catalog whose name equals type. TextUtils.equals is null-safe,
     * so a null type matches a catalog with a null name. With no match, an empty list or a null
     * list, it falls back to the id that getDefaultCatalogName maps to R.string.other.
     */
    public static String findCatalogID(String type) {
        List<CatalogEvent> catalogEvents = CatalogDaoMgr.queryList();
        if (catalogEvents!=null && catalogEvents.size()>0){
            for (CatalogEvent catalogEvent:catalogEvents){
                if (TextUtils.equals(catalogEvent.getEvent_catalog_name(), type)){
                    return catalogEvent.getId();
                }
            }
        }
        return "39531f60c1a5f8f630a3fe1b69e39ec8";
    }
}
