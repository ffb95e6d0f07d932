/*
 * Static helpers that build theme lists and describe a user's chosen background. loadData and
 * loadVideoData take own files from the crop folders plus every database row of the matching type.
 * They do no per-file database lookup, no filtering by download state and no custom entry, and
 * only loadData adds built-in entries. getBgTitle turns a background string into a display title
 * and isPictrueMode classifies it.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThemePresenter {

    /**
     * Sorts in place, largest number first, after stripping the picture or video name. Titles
     * that fail to parse sort after all numeric ones and compare equal to each other.
     */
    public static void sortByTitleNumber(List<ThemeBean> pictruePath, boolean isStatic) {
        Collections.sort(pictruePath, new Comparator<ThemeBean>() {
            @Override
            public int compare(ThemeBean o1, ThemeBean o2) {
                Integer i1 = titleNumber(o1, isStatic);
                Integer i2 = titleNumber(o2, isStatic);
                if (i1 == null || i2 == null) {
                    return i1 == null ? (i2 == null ? 0 : 1) : -1;
                }
                return Integer.compare(i2, i1);//从大到小
            }
        });
    }

    private static Integer titleNumber(ThemeBean bean, boolean isStatic) {
        try {
            // Titles here are whole decoded file stems, so only a stem made of the CameraUtils
            // name plus digits yields a number; e.g. name + "42" gives 42.
            return Integer.parseInt(bean.getTitle().replace(isStatic?CameraUtils.picture_name:CameraUtils.video_name, ""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries the branches in order on the background string, and the branch that matches decides
     * how the title is found. The final branch may also change the event itself.
     */
    public static String getBgTitle(UserEvent event , Resources resources) {
        String bgColor = event.getBg_color();
        String title = null;

        String[] themeNames = resources.getStringArray(R.array.local_theme_pic_name);
        String[] themeHexColors = resources.getStringArray(R.array.local_theme_resouce);
        // A colour that is not in local_theme_resouce, or whose index is beyond the names array,
        // leaves the title null.
        if (bgColor.startsWith("#")) {
            int index = Arrays.asList(themeHexColors).indexOf(bgColor);
            if (index >= 0 && index < themeNames.length) {
                title = themeNames[index];
            }

        } else if (!TextUtils.isEmpty(bgColor) && bgColor.startsWith("android.resource://")) {
            // Stripping the app's own package prefix and "/raw/" leaves the raw resource name;
            // e.g. ".../raw/foo" gives "foo", and the string resource with that name supplies the
            // title.
            String str = bgColor.replace("android.resource://" + MApp.getApplication().getPackageName() + "/raw/", "");
            int stringId = ResourceUtil.getStringId(str);
            title = Utils.getApp().getString(stringId);
        } else if (!TextUtils.isEmpty(bgColor) && bgColor.contains(CameraUtils.crop_network_theme_name)) {
            // Starts as "" so a missing database row or any exception while parsing the name
            // returns an empty title rather than null.
            title = "";
            try {
                String s = FileUtils.getFileName(bgColor);
                String[] split = s.split("\\.");
                // The theme id is the part of the file stem before the literal separator, and the
                // first matching database row supplies the name.
                String[] split1 = split[0].split("_!!!#_#_##_");
                List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryById(split1[0]);

                if (themeDbBeans!=null && themeDbBeans.size()>0) {
                    List<ThemeDbBean> themeDbBeanList = ThemeDbDaoMgr.queryById(split1[0]);

                    title = themeDbBeanList.get(0).getThemeName();

                }
            } catch (Exception e) {
                title = "";
            }
        } else if (!TextUtils.isEmpty(bgColor) && new File(bgColor).exists()) {
            // Own files carry their title in the file stem, decoded with ComnUtil.hexStr2Str.
            title = FileUtils.getFileName(bgColor).split("\\.")[0];
            title = ComnUtil.hexStr2Str(title);
        } else {
            // Anything else, including an empty value, is replaced on the event itself with
            // #121214, and the title is that colour's built-in name when the resource arrays
            // contain it.
            event.setBg_color("#121214");
            int index = Arrays.asList(themeHexColors).indexOf("#121214");
            if (index >= 0 && index < themeNames.length) {
                title = themeNames[index];
            }
        }
        return title;
    }

    public static boolean isPictrueMode(UserEvent event) {
        String bgColor = event.getBg_color();
        // True for an empty value, a "#" colour or a .jpg path. Beyond those, & binds tighter than
        // |, so the result is false only for an existing .mp4 file or an android.resource URI;
        // e.g. a missing "a.mp4" still counts as picture mode.
        return TextUtils.isEmpty(bgColor) || bgColor.startsWith("#") || bgColor.endsWith(".jpg") || !(bgColor.endsWith(".mp4") & new File(bgColor).exists() | bgColor.startsWith("android.resource://"));
    }

    /**
     * Own pictures keep their decoded stem as title and are sorted. Every type "1" row, local or
     * not, becomes a mode-3 entry marked as a system theme. Built-in entries take their background
     * from local_theme_resouce, which must be as long as the name arrays, and neither own files
     * nor built-ins get an id.
     */
    public static List<ThemeBean> loadData(Context context) {
        List<ThemeBean> themeBeanList = new ArrayList<>();
        File[] listPictrue = MApp.getApplication().getDir(CameraUtils.crop_picture_path, Context.MODE_APPEND).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.exists() && ComnUtil.isImageFile(file.getAbsolutePath());
            }
        });
        for (int i = listPictrue.length - 1; i >= 0; i--) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(1);
            bean.setBg(listPictrue[i].getPath());
            bean.setSysTheme(false);
            bean.setTitle(ComnUtil.hexStr2Str(listPictrue[i].getName().split("\\.")[0]));
            themeBeanList.add(bean);
        }
        sortByTitleNumber(themeBeanList,true);

        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryAll();
        if (themeDbBeans != null) {
            for (int i = 0; i < themeDbBeans.size(); i++) {
                if ("1".equals(themeDbBeans.get(i).getThemeType())) {
                    ThemeBean bean = new ThemeBean();
                    bean.setId(themeDbBeans.get(i).getId());
                    File networkFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator  + themeDbBeans.get(i).getId()+ CameraUtils.crop_network_theme_name +".jpg");
                    bean.setMode(3);
                    bean.setBg(networkFile.exists()?networkFile.getAbsolutePath():themeDbBeans.get(i).getThemePreview());
                    bean.setThemePreview(themeDbBeans.get(i).getThemePreview());
                    bean.setSysTheme(true);
                    bean.setTitle(themeDbBeans.get(i).getThemeName());
                    bean.setThemeType(themeDbBeans.get(i).getThemeType());
                    bean.setNetworkUrl(themeDbBeans.get(i).getThemeFullMaterial());
                    themeBeanList.add(bean);
                }
            }
        }

        String[] localTitleArr = context.getResources().getStringArray(R.array.local_theme_pic_name);
        String[] localTitleEnArr = context.getResources().getStringArray(R.array.local_theme_pic_name_en);
        String[] localResourcesArr = context.getResources().getStringArray(R.array.local_theme_resouce);

        for (int i = 0; i < localTitleArr.length; i++) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(0);
            bean.setBg(localResourcesArr[i]);
            bean.setSysTheme(true);
            bean.setTitle(localTitleArr[i]);
            bean.setHint(localTitleEnArr[i]);//英文名
            themeBeanList.add(bean);
        }
        return themeBeanList;
    }

    /**
     * Video counterpart of loadData: own videos are sorted, then every type "2" row becomes a
     * mode-4 system entry whose bg is the downloaded .mp4 or, failing that, the preview.
     */
    public static List<ThemeBean> loadVideoData(Context context) {
        List<ThemeBean> themeBeanList = new ArrayList<>();
        List<ThemeBean> videoPath = new ArrayList<>();
        File[] listVideo = MApp.getApplication().getDir(CameraUtils.crop_video_path, Context.MODE_APPEND).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.exists();
            }
        });

        for (int i = listVideo.length - 1; i >= 0; i--) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(2);
            bean.setBg(listVideo[i].getPath());
            bean.setSysTheme(false);
            bean.setTitle(ComnUtil.hexStr2Str(listVideo[i].getName().split("\\.")[0]));
            themeBeanList.add(bean);
        }
        sortByTitleNumber(themeBeanList,false);

        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryAll();
        if (themeDbBeans != null) {
            for (int i = 0; i < themeDbBeans.size(); i++) {
                if ("2".equals(themeDbBeans.get(i).getThemeType())) {
                    File networkFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator  + themeDbBeans.get(i).getId()+ CameraUtils.crop_network_theme_name +".mp4");
                    ThemeBean bean = new ThemeBean();
                    bean.setId(themeDbBeans.get(i).getId());
                    bean.setMode(4);
                    bean.setBg(networkFile.exists()?networkFile.getAbsolutePath():themeDbBeans.get(i).getThemePreview());
                    bean.setThemePreview(themeDbBeans.get(i).getThemePreview());
                    bean.setSysTheme(true);
                    bean.setTitle(themeDbBeans.get(i).getThemeName());
                    bean.setThemeType(themeDbBeans.get(i).getThemeType());
                    bean.setNetworkUrl(themeDbBeans.get(i).getThemeFullMaterial());
                    themeBeanList.add(bean);
                }
            }
        }
        return themeBeanList;
    }

}
