/*
 * Wraps one stored sound row, which is either loaded by fid through EventSoundDaoMgr or passed in,
 * together with a Context, and turns that row's fid into a playable android.resource URI and a
 * display name. A few fixed fids select entries of the local_sound_resource string array by
 * position and select the bell strings. Any other fid falls back to index 0 for the path, and to a
 * database lookup by id for the name. A failed lookup makes the path and name methods return ""
 * instead of throwing.
 */
package com.ralrilor.app.noxmemory.common.dao.beanimpl;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.ibean.IEventSoundBean;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.util.List;

public class EventSoundBeanImpl implements IEventSoundBean {

    /**
     * Only getFid checks this for null; the plain getters at the bottom dereference it directly.
     */
    public EventSoundBean soundBean;
    public Context context;

    public EventSoundBeanImpl(String fid, Context context) {
        // The row is read once here, so later database changes are seen only after
        // updateEventSoundBean.
        this.soundBean = EventSoundDaoMgr.queryEventSoundBean(fid);
        this.context = context;
    }

    public EventSoundBeanImpl(EventSoundBean dbEventSoundBean, Context context) {
        this.soundBean = dbEventSoundBean;
        this.context = context;
    }

    @Override
    public EventSoundBean updateEventSoundBean(String fid) {
        // Replaces the wrapped row and returns it, so later calls on this same instance read the
        // fresh row.
        return soundBean = EventSoundDaoMgr.queryEventSoundBean(fid);
    }

    public String getFid() {
        if (soundBean == null) {
            // Returned when no row is wrapped; getSoundName maps this same fid to the default_text
            // string.
            return "0763d5ca041a4cafa102bb24cfa519b9";//文件id
        }
        return soundBean.getFid();
    }

    public static String getSoundPathByFid(String fid) {
        String soundPath = "";
        String[] fidTab = Utils.getApp().getResources().getStringArray(R.array.local_sound_resource);
        try {
            // A null fid makes the switch throw NullPointerException, and a too-short array throws
            // on indexing; both are caught, leaving "" as the result.
            switch (fid) {
                case "8a16ef97c32a4acdb6aaeac74454709f":
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[1];
                    break;
                default:
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundPath;
    }

    @Override
    public String getSoundPath() {
        String soundPath = "";
        // The array is read outside the try, so a missing resource propagates to the caller
        // instead of yielding "".
        String[] fidTab = context.getResources().getStringArray(R.array.local_sound_resource);
        try {
            // A null soundBean or null fid throws here and is caught, so the method returns "".
            switch (soundBean.getFid()) {
                case "8609df508bea499787c35e84f167a556":
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[1];
                    break;
                case "7b988566c9354816952bacef7d9c8312":
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[2];
                    break;
                case "8a16ef97c32a4acdb6aaeac74454709f":
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[3];
                    break;
                case "3303371a6d484e67af8327e9e763b5b8":
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[4];
                    break;
                default:
                    soundPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + MApp.getApplication().getPackageName() + "/raw/" + fidTab[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundPath;
    }

    @Override
    public String getSoundName() {
        String soundName = "";
        try {
            // The same four fixed fids as getSoundPath map to bell1 through bell4, and the fid
            // that getFid returns for a missing row maps to default_text.
            switch (soundBean.getFid()) {
                case "8609df508bea499787c35e84f167a556":
                    soundName = context.getResources().getString(R.string.bell1);
                    break;
                case "7b988566c9354816952bacef7d9c8312":
                    soundName = context.getResources().getString(R.string.bell2);
                    break;
                case "8a16ef97c32a4acdb6aaeac74454709f":
                    soundName = context.getResources().getString(R.string.bell3);
                    break;
                case "3303371a6d484e67af8327e9e763b5b8":
                    soundName = context.getResources().getString(R.string.bell4);
                    break;
                case "0763d5ca041a4cafa102bb24cfa519b9":
                    soundName = context.getResources().getString(R.string.default_text);
                    break;
                default:
                    // Any other fid is looked up by id and takes the first row's name; no row, or
                    // an empty name, gives default_text.
                    List<EventSoundBean> list = EventSoundDaoMgr.queryById(soundBean.getFid());
                    if (!list.isEmpty()) soundName = list.get(0).getName();
                    if (TextUtils.isEmpty(soundName))
                        soundName = context.getResources().getString(R.string.default_text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundName;
    }

    /**
     * Each getter from here down throws NullPointerException when no row is wrapped.
     */
    public String getName() {
        return soundBean.getName();
    }

    public int getType() {
        return soundBean.getType();
    }

    public String getFileName() {
        return soundBean.getFileName();
    }

    public int getSoundIndex() {
        return soundBean.getSoundIndex();
    }

    public int getYn() {
        return soundBean.getYn();
    }

}
