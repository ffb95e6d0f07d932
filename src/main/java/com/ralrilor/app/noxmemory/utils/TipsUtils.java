/*
 * Loads tips for four event categories from the bundled tips.json asset, parses them with Gson and
 * keeps the result in the static cachedTips field that every instance shares. getInstance returns
 * one instance that the nested holder creates lazily, and that instance's constructor already
 * triggers the first load. exists and tipsInnerList both go through getTips, so a failed parse is
 * retried on the next call and never cached.
 */
package com.ralrilor.app.noxmemory.utils;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public class TipsUtils {

    /**
     * Static, and set only by getTips after a successful parse; it stays null while the asset
     * fails to load or parse.
     */
    public static TipsBean cachedTips;
    public static TipsUtils getInstance(){
        return TipsHolder.getInstance6();
    }
    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance and its
     * asset load are created lazily and only once.
     */
    public static class TipsHolder {
        public static final TipsUtils instance = new TipsUtils();

        public static TipsUtils getInstance6() {
            return instance;
        }
    }


    public static final String ADD_EVENT = "0";
    public static final String MODIFY_EVENT = "1";
    public static final String IMPORT_EVENT = "2";
    public static final String BACKUP_DATA = "3";
    @StringDef(value = {
            ADD_EVENT,
            MODIFY_EVENT,
            IMPORT_EVENT,
            BACKUP_DATA
    })
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface TipsType {
    }

    public TipsUtils() {
        getTips();
    }


    /**
     * Returns the cache when it is set; otherwise parses and stores the result only if it is
     * non-null, so a null return leaves the cache empty for a retry.
     */
    public final TipsBean getTips() {
        if (cachedTips != null) {
            return cachedTips;
        } else {
            TipsBean tipsBean = loadTips();
            if (tipsBean != null) {
                cachedTips = tipsBean;
            } else {
                return null;
            }
        }

        return cachedTips;
    }

    /**
     * Any exception from Gson is printed and turned into null, and a null result from Gson is
     * passed on as null.
     */
    public final TipsBean loadTips() {
        String json = ComnUtil.getStrFromAsset("tips.json", MApp.getApplication());
        Gson gson = new Gson();
        try {
            TipsBean tipsBean = gson.fromJson(json, TipsBean.class);
            return tipsBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean exists(@TipsType String type) {

        TipsBean tipsBean = getTips();

        if (tipsBean==null){
            return false;
        }

        // Each case is true only when that category's list exists and has at least one entry; a
        // type outside the four constants returns false.
        switch (type) {
            case ADD_EVENT:
                return cachedTips.getData().getAddEvent() != null && cachedTips.getData().getAddEvent().size() > 0;
            case MODIFY_EVENT:
                return cachedTips.getData().getModifyEvent() != null && cachedTips.getData().getModifyEvent().size() > 0;
            case IMPORT_EVENT:
                return cachedTips.getData().getImportEvent() != null && cachedTips.getData().getImportEvent().size() > 0;
            case BACKUP_DATA:
                return cachedTips.getData().getBackupData() != null && cachedTips.getData().getBackupData().size() > 0;
            default:
                return false;
        }
    }

    @Nullable
    public List<TipsBean.DataBean.TipsInnerBean> tipsInnerList(@TipsType String type) {

        TipsBean tipsBean = getTips();

        if (tipsBean==null){
            return null;
        }


        // list stays null for a type outside the four constants, and the check below turns that
        // into a null return, never an empty list.
        List<TipsBean.DataBean.TipsInnerBean> list = null;
        switch (type) {
            case ADD_EVENT:
                list = shuffleTips(cachedTips.getData().getAddEvent());
                break;
            case MODIFY_EVENT:
                list = shuffleTips(cachedTips.getData().getModifyEvent());
                break;
            case IMPORT_EVENT:
                list = shuffleTips(cachedTips.getData().getImportEvent());
                break;
            case BACKUP_DATA:
                list = shuffleTips(cachedTips.getData().getBackupData());
                break;
        }

        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * Shuffles the given list in place and returns the same object, so the cached order of a
     * category changes on every tipsInnerList call. Null or empty input returns null, and an
     * exception from shuffle, such as on an unmodifiable list, is swallowed and the list comes
     * back unshuffled.
     */
    public final List<TipsBean.DataBean.TipsInnerBean> shuffleTips(List<TipsBean.DataBean.TipsInnerBean> tipsInnerBeanList) {
        try {
            if (tipsInnerBeanList == null || tipsInnerBeanList.size() == 0) {
                return null;
            }

            Collections.shuffle(tipsInnerBeanList);
        } catch (Exception ignored) {

        }
        return tipsInnerBeanList;
    }
}
