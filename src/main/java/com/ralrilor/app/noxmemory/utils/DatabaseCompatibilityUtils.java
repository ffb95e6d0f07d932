/*
 * Brings data saved by earlier app versions up to the shape the current code expects, using a
 * stored preference marker so the work is skipped once it has finished. checkUpdate runs the steps
 * in a fixed order: note timestamps, default themes, catalog icons, bundled sounds, user events
 * and reminder check flags. It records marker 7 only when every step returns without throwing.
 * Each step reads rows through the DAO managers, fills or rewrites fields, and writes them back
 * with insert calls. Fixed record ids link events to their catalogs, themes and sounds.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseCompatibilityUtils {
    /**
     * 为老版本设置创建时间和更新时间
     */
    public static void fillNoteTimestamps(final Context context) {
        // All notes are read at once and written back in a single batch at the end. Nothing is
        // written when the query returns null or an empty list.
        List<DetailNoteBean> list = UserNoteDaoMgr.queryAll();
        // Fallback timestamp for notes that have no date. It starts at the current time and grows
        // for each note, so fallback values stay distinct and keep list order.
        long createTime = System.currentTimeMillis();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // dateLong stays null when the note has no date, so the isEmpty checks below
                // choose the fallback instead.
                String dateLong = null;
                if (null != list.get(i).getDate()) {
                    dateLong = String.valueOf(list.get(i).getDate().getTime());
                }

                // Only blank fields are filled, and existing times are kept. For example, a note
                // dated 1000 ms with empty create and update times gets "1000" in both.
                if (TextUtils.isEmpty(list.get(i).getCreate_time())) {
                    if (TextUtils.isEmpty(dateLong)) {
                        list.get(i).setCreate_time(String.valueOf(createTime));
                    } else {
                        list.get(i).setCreate_time(dateLong);
                    }
                }
                if (TextUtils.isEmpty(list.get(i).getUpdate_time())) {
                    if (TextUtils.isEmpty(dateLong)) {
                        list.get(i).setUpdate_time(String.valueOf(createTime));
                    } else {
                        list.get(i).setUpdate_time(dateLong);
                    }
                }
                // The increment runs for every note, including those that used their own date. The
                // third note's fallback is therefore the start time plus 20.
                createTime += 10;
            }
            // The whole list is written back, including notes whose fields did not change.
            UserNoteDaoMgr.insertMult(list);
        }
    }

    public static void fillRemindCheck(final Context context) {
        try {
            // Reminders with an empty check value take their yn value. Only changed reminders are
            // saved, one at a time. Exceptions are printed and swallowed, so checkUpdate carries
            // on.
            List<UserRemindEvent> list = UserRemindDaoMgr.queryAll();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getCheck())) {
                        list.get(i).setCheck(list.get(i).getYn());
                        UserRemindDaoMgr.insert(list.get(i));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For five fixed ids, the name is replaced with a localized string only when the current name
     * matches an entry in the matching EventUtil list, so events the user renamed keep their
     * names. The event is saved only when it is renamed, and break stops after the first match.
     * The ids are all different, so at most one block applies to an event.
     */
    public static void changeDefaultEventName(final Context context, UserEvent userEvent) {
        if ("5e4f0992dbfd47a183c0a92f759e1c95".equals(userEvent.getId())) {
            for (String name : EventUtil.sMemoryBirthNames) {
                if (name.equals(userEvent.getEvent_name())) {
                    userEvent.setEvent_name(context.getString(R.string.noxmemory_birthday));
                    UserEventDaoMgr.insert(userEvent);
                    break;
                }
            }
        }
        if ("5c7703467c5549f6927e5c2e180a545e".equals(userEvent.getId())) {
            for (String name : EventUtil.sAddMemoryBirthNames) {
                if (name.equals(userEvent.getEvent_name())) {
                    userEvent.setEvent_name(context.getString(R.string.default_event1_name));
                    UserEventDaoMgr.insert(userEvent);
                    break;
                }
            }
        }
        if ("b4c86b02827f4ce4833cc34e5722dbb6".equals(userEvent.getId())) {
            for (String name : EventUtil.sGuideEvent1Names) {
                if (name.equals(userEvent.getEvent_name())) {
                    userEvent.setEvent_name(context.getString(R.string.guide_event1));
                    UserEventDaoMgr.insert(userEvent);
                    break;
                }
            }
        }
        if ("ed1b1b36a3714917925867b2e5e8b609".equals(userEvent.getId())) {
            for (String name : EventUtil.sGuideEvent2Names) {
                if (name.equals(userEvent.getEvent_name())) {
                    userEvent.setEvent_name(context.getString(R.string.guide_event2));
                    UserEventDaoMgr.insert(userEvent);
                    break;
                }
            }
        }
        if ("c2c2e93a601e4252829064bf0efb93fa".equals(userEvent.getId())) {
            for (String name : EventUtil.sGuideEvent3Names) {
                if (name.equals(userEvent.getEvent_name())) {
                    userEvent.setEvent_name(context.getString(R.string.guide_event3));
                    UserEventDaoMgr.insert(userEvent);
                    break;
                }
            }
        }
    }

    public static void checkUpdate(final Context context) {
        // The marker defaults to -1 when absent, so installs with no stored marker also run the
        // migrations.
        int update_old_event = SPUtils.getInstance().getInt("update_old_event", -1);
        // The returned value is discarded and plays no part in the flow here.
        SPUtils.getInstance().getInt("not_update_event", -1);
        // Migrations run until the stored upgrade marker reaches 7
        if (update_old_event != 7) {
            try {
                onUpgradeNoop(context);
                fillNoteTimestamps(context);
                resetDefaultThemes(context);
                assignCatalogIcons(context);
                importSoundEvents(context);
                migrateUserEvents(context);
                fillRemindCheck(context);
                // The marker is written only after every step has returned. If fillNoteTimestamps
                // or resetDefaultThemes throws, the catch skips this line and all steps run again
                // on the next call. Steps must therefore tolerate being repeated.
                SPUtils.getInstance().put("update_old_event", 7);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void importSoundEvents(final Context context) {
        try {
            List<EventSoundBean> stringList = new ArrayList<>();
            // The asset is read through the application object, not through the context passed in.
            String sound = ComnUtil.getStrFromAsset("sound.json", MApp.getApplication());

            try {
                // Expects an object with a "data" array whose entries hold fid, name, fileName,
                // sound_index, yn, sound_type and lan_code. The second constructor argument is
                // fixed at 0 and both dates are set to now. A parse error partway through keeps
                // the entries already added, because this inner catch still lets insertMult run.
                JSONObject jsonObject = new JSONObject(sound);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    EventSoundBean eventSoundBean = new EventSoundBean(jsonArray.getJSONObject(i).getString("fid"), 0, jsonArray.getJSONObject(i).getString("name"),
                            jsonArray.getJSONObject(i).getString("fileName"), jsonArray.getJSONObject(i).getInt("sound_index"), new Date(), new Date(),
                            jsonArray.getJSONObject(i).getInt("yn"),
                            jsonArray.getJSONObject(i).getInt("sound_type"), jsonArray.getJSONObject(i).getString("lan_code"));
                    stringList.add(eventSoundBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even with an empty list when the asset is missing or unreadable.
            EventSoundDaoMgr.insertMult(stringList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetDefaultThemes(final Context context) {
        // Rows of theme type "0" are deleted one by one, then a fresh default theme from ThemeUtil
        // is inserted, so the default set is rebuilt each time.
        List<ThemeDbBean> themeDbDefaultBeans = ThemeDbDaoMgr.queryByThemeType(String.valueOf(0));
        if (themeDbDefaultBeans != null && themeDbDefaultBeans.size() > 0) {
            for (ThemeDbBean bean : themeDbDefaultBeans) {
                ThemeDbDaoMgr.delete(bean);
            }
        }
        ThemeDbDaoMgr.insert(ThemeUtil.createDefaultTheme(context));
        // Files in the crop picture directory are registered with type 1 and files in the crop
        // video directory with type 2.
        File[] defaultBgFiles1 = listAppDirFiles(CameraUtils.crop_picture_path);
        for (File file : defaultBgFiles1) {
            ThemeUtil.determineFileName(file, 1);
        }
        File[] defaultBgFiles2 = listAppDirFiles(CameraUtils.crop_video_path);
        for (File file : defaultBgFiles2) {
            ThemeUtil.determineFileName(file, 2);
        }
    }

    public static void migrateUserEvents(final Context context) {
        try {
            // Each event passes through the rules below in order and is always saved at the end of
            // its iteration. The earlier inserts are intermediate saves.
            List<UserEvent> list = UserEventDaoMgr.queryAll();
            for (int i = 0; i < list.size(); i++) {
                if ("5e4f0992dbfd47a183c0a92f759e1c95".equals(list.get(i).getId())) {
                    UserEvent userEvent = list.get(i);
                    // For this fixed id, the zone and timezone id are forced before renaming.
                    // changeDefaultEventName saves only on a rename, but the final insert of the
                    // loop still persists these values.
                    userEvent.setEvent_datetime_zone("GMT+0800");
                    userEvent.setTimezoneId("Asia/Shanghai");
                    if (null != userEvent) {
                        changeDefaultEventName(context, userEvent);
                    }
                }
                if ("5c7703467c5549f6927e5c2e180a545e".equals(list.get(i).getId())) {
                    UserEvent userEvent = list.get(i);
                    if (null != userEvent) {
                        changeDefaultEventName(context, userEvent);
                    }
                }

                // An empty zone string is filled from ComnUtil's current time zone.
                if (TextUtils.isEmpty(list.get(i).getEvent_datetime_zone())) {
                    list.get(i).setEvent_datetime_zone(ComnUtil.getCurrentTimeZone());
                    UserEventDaoMgr.insert(list.get(i));
                }

                // Events using this repeat id are moved to a second id that differs only in the
                // last character.
                if ("52ebc89cf218ba8cc9eb8b006e5c382d".equals(list.get(i).getEvent_repeat_id())) {
                    list.get(i).setEvent_repeat_id("52ebc89cf218ba8cc9eb8b006e5c382c");
                    UserEventDaoMgr.insert(list.get(i));
                }

                // A missing timezone id is taken from the zone string when one is set, otherwise
                // from the device default. Because the zone was just filled, the device default is
                // used only if ComnUtil returned an empty string.
                if (TextUtils.isEmpty(list.get(i).getTimezoneId())) {
                    if (TextUtils.isEmpty(list.get(i).getEvent_datetime_zone())) {
                        list.get(i).setTimezoneId(TimeZone.getDefault().getID());

                    } else {
                        list.get(i).setTimezoneId(list.get(i).getEvent_datetime_zone());
                    }
                    // Both branches give an empty sound id the same default sound id.
                    if (TextUtils.isEmpty(list.get(i).getSoundId())) {
                        list.get(i).setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                    }
                    UserEventDaoMgr.insert(list.get(i));
                } else {
                    if (TextUtils.isEmpty(list.get(i).getSoundId())) {
                        list.get(i).setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                        UserEventDaoMgr.insert(list.get(i));
                    }
                }
                // Backgrounds stored as a colour string or an android.resource URI collapse to
                // #121214, which the next block maps to a fixed theme id.
                if ((list.get(i).getBg_color() != null) && (list.get(i).getBg_color().startsWith("#") || list.get(i).getBg_color().startsWith("android.resource://"))) {
                    list.get(i).setBg_color("#121214");
                }

                String bg_color = list.get(i).getBg_color();
                if (!TextUtils.isEmpty(bg_color)) {
                    if ("#121214".equals(bg_color)) {
                        list.get(i).setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
                    } else if (bg_color.contains(CameraUtils.crop_network_theme_name_split)) {
                        String name = com.blankj.utilcode.util.FileUtils.getFileName(bg_color);
                        String id = name.split("\\.")[0].split(CameraUtils.crop_network_theme_name_split)[0];
                        list.get(i).setThemeId(id);
                    } else {
                        ThemeDbBean themeDbBean;
                        // Any other path counts as a picture (type 1) if it contains "jpg"
                        // anywhere, otherwise as a video (type 2). The theme id is set only when
                        // ThemeUtil returns a bean.
                        if (bg_color.contains("jpg")) {
                            themeDbBean = ThemeUtil.determineFileName(new File(bg_color), 1);
                        } else {
                            themeDbBean = ThemeUtil.determineFileName(new File(bg_color), 2);
                        }
                        if (null != themeDbBean) {
                            list.get(i).setThemeId(themeDbBean.getId());
                        }
                    }
                }
                // A null importance flag becomes 0.
                if (list.get(i).getIs_important() == null){
                    list.get(i).setIs_important(0);
                }
                // Events with yn 0 whose catalog no longer exists move to the fixed catalog that
                // assignCatalogIcons gives the icon_other image.
                if (list.get(i).getYn() != null && list.get(i).getYn() == 0 && CatalogDaoMgr.listOne(list.get(i).getEvent_catalog_id()) == null) {
                    list.get(i).setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
                }
                // Three sound ids are replaced by the default sound id.
                if ("8609df508bea499787c35e84f167a556".equals(list.get(i).getSoundId())
                        || "7b988566c9354816952bacef7d9c8312".equals(list.get(i).getSoundId())
                        || "3303371a6d484e67af8327e9e763b5b8".equals(list.get(i).getSoundId())) {
                    list.get(i).setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                }
                UserEventDaoMgr.insert(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the five fixed events one by one and renames any that still carry a known default
     * name. The first event also gets the zone GMT+0800, but not a timezone id as in
     * migrateUserEvents. That zone is saved only if a rename happens, because
     * changeDefaultEventName inserts only on a match.
     */
    public static void updateDefaultEventName(final Context context) {
        UserEvent userEvent1 = UserEventDaoMgr.queryUserEvent("5e4f0992dbfd47a183c0a92f759e1c95");
        UserEvent userEvent2 = UserEventDaoMgr.queryUserEvent("5c7703467c5549f6927e5c2e180a545e");
        UserEvent userEvent3 = UserEventDaoMgr.queryUserEvent("b4c86b02827f4ce4833cc34e5722dbb6");
        UserEvent userEvent4 = UserEventDaoMgr.queryUserEvent("ed1b1b36a3714917925867b2e5e8b609");
        UserEvent userEvent5 = UserEventDaoMgr.queryUserEvent("c2c2e93a601e4252829064bf0efb93fa");
        if (null != userEvent1) {
            userEvent1.setEvent_datetime_zone("GMT+0800");
            changeDefaultEventName(context, userEvent1);
        }
        if (null != userEvent2) {
            changeDefaultEventName(context, userEvent2);
        }
        if (null != userEvent3) {
            changeDefaultEventName(context, userEvent3);
        }
        if (null != userEvent4) {
            changeDefaultEventName(context, userEvent4);
        }
        if (null != userEvent5) {
            changeDefaultEventName(context, userEvent5);
        }
    }

    public static void assignCatalogIcons(final Context context) {
        try {
            List<CatalogEvent> catalogEvents = CatalogDaoMgr.queryListAll();
            if (catalogEvents != null) {
                for (int i = 0; i < catalogEvents.size(); i++) {
                    CatalogEvent c = catalogEvents.get(i);
                    // The empty id maps to icon_all, the known fixed ids to their own icons, "-1"
                    // to icon_finish, and every other id, such as a user-created catalog, to
                    // icon_money.
                    if (("").equals(c.getId())) {
                        c.setCategory_img_name("icon_all");
                    } else if ("903e9c60af5979796a6001ab3b2bce34".equals(c.getId())) {
                        c.setCategory_img_name("icon_birthday");
                    } else if ("11c5d29974197e6be6a2c7e019e054ac".equals(c.getId())) {
                        c.setCategory_img_name("icon_love");
                    } else if ("bfd8170ed67926a10913a71d824c2803".equals(c.getId())) {
                        c.setCategory_img_name("icon_festival");
                    } else if ("570396ad7fc3e91fce08cee3fd6afd6f".equals(c.getId())) {
                        c.setCategory_img_name("icon_work");
                    } else if ("6d642925b00f6537baa8d660f9a948bd".equals(c.getId())) {
                        c.setCategory_img_name("icon_fun");
                    } else if ("39531f60c1a5f8f630a3fe1b69e39ec8".equals(c.getId())) {
                        c.setCategory_img_name("icon_other");
                    } else if ("-1".equals(c.getId())) {
                        c.setCategory_img_name("icon_finish");
                    } else {
                        c.setCategory_img_name("icon_money");
                    }
                }
            }
            // All catalogs are written back in one batch, whether or not their icon name changed.
            CatalogDaoMgr.insertMult(catalogEvents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty step that checkUpdate calls first.
     */
    public static void onUpgradeNoop(final Context context) {

    }
    /**
     * getDir creates the named directory in app-private storage if it is missing. The filter keeps
     * only entries that exist at the moment they are listed.
     */
    public static File[] listAppDirFiles(String dirName) {
        return MApp.getApplication().getDir(dirName,
                Context.MODE_APPEND).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.exists();
            }
        });
    }

}
