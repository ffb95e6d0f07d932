/*
 * Counts user-made and downloaded theme media files in app-private directories to enforce image
 * and video limits that depend on VIP status. It also builds or looks up ThemeDbBean rows for
 * theme files. checkImage and checkVideo sum two directory counts, compare the sum with limits
 * from ComnUtil, and show a toast when a limit is reached. determineFileName and insertStaticTheme
 * decode a file's base name with ComnUtil.hexStr2Str and key the row by that name or its MD5,
 * while determineNetworkFileName keys it by the first segment of the file name.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class ThemeUtil {
    /**
     * Context.getDir maps the name to an app-private directory and creates it if absent, so the
     * exists check normally passes. Only regular files are counted; subdirectories are not.
     */
    public static int countFilesInDir(String dirPath) {
        File file = MApp.getApplication().getDir(dirPath, 32768);

        if (file.exists() && file.isDirectory()) {
            // 使用 FileFilter 来过滤结果，只保留文件
            FileFilter fileFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.exists() && pathname.isFile(); // 只接受文件，忽略目录
                }
            };
            File[] files = file.listFiles(fileFilter); // 过滤掉目录，只获取文件
            return files.length;
        } else {
            return 0; // 如果目录不存在或不是目录，则返回0
        }
    }

    public static final int MAX_IMAGE = 10;
    public static final int MAX_VIDEO = 5;
    public static final int MAX_VIP_IMAGE = 20;
    public static final int MAX_VIP_VIDEO = 10;

    public static int getCustomImgNumber() {
        return countFilesInDir(CameraUtils.crop_picture_path);
    }

    public static int getCustomVideoNumber() {
        return countFilesInDir(CameraUtils.crop_video_path);
    }

    public static int getDownLoadImgNumber() {
        return countFilesInDir(CameraUtils.crop_network_picture_path);
    }

    public static int getDownLoadVideoNumber() {
        return countFilesInDir(CameraUtils.crop_network_video_path);
    }

    /**
     * Returns true once the combined custom and downloaded image count reaches the limit, so a
     * count equal to the limit already blocks. For example, with a limit of 10 and 6 + 4 files, it
     * returns true and shows a toast with 10 and 10.
     */
    public static boolean checkImage(Context context) {
        int customImgNumber = getCustomImgNumber(); // 自定义图片数量
        int downLoadImgNumber = getDownLoadImgNumber(); // 下载的图片数量

        // 检查用户是否是VIP，并设置最大限制
        boolean isVip = VipUtil.isVip();
        boolean overLimit = isVip ?
                (customImgNumber + downLoadImgNumber >= ComnUtil.getVipMaxNum(2)) :
                (customImgNumber + downLoadImgNumber >= ComnUtil.getNormalMaxNum(2));

        // 如果超过最大限制，显示提示信息
        if (overLimit) {
            ToastUtil.showLong(context, String.format(context.getString(R.string.max_img_select),
                    customImgNumber + downLoadImgNumber,
                    isVip ? ComnUtil.getVipMaxNum(2) : ComnUtil.getNormalMaxNum(2)));
        }

        return overLimit;
    }

    /**
     * Same rule as checkImage, applied to the two video directories and the limit lookups with
     * argument 5. It returns true and shows a toast once the sum reaches the limit.
     */
    public static boolean checkVideo(Context context) {
        int customVideoNumber = getCustomVideoNumber(); // 自定义视频数量
        int downLoadVideoNumber = getDownLoadVideoNumber(); // 下载的视频数量
        // 检查用户是否是VIP，并设置最大限制
        boolean isVip = VipUtil.isVip();
        boolean overLimit = isVip ?
                (customVideoNumber + downLoadVideoNumber >= ComnUtil.getVipMaxNum(5)) :
                (customVideoNumber + downLoadVideoNumber >= ComnUtil.getNormalMaxNum(5));

        // 如果超过最大限制，显示提示信息
        if (overLimit) {
            ToastUtil.showLong(context, String.format(context.getString(R.string.max_img_select),
                    customVideoNumber + downLoadVideoNumber,
                    isVip ? ComnUtil.getVipMaxNum(5) : ComnUtil.getNormalMaxNum(5)));
        }
        return overLimit;
    }

    /**
     * Builds an unsaved default theme from the first entry of local_theme_pic_name and returns
     * null when that array is empty. The id is fixed, so every call yields a bean with the same
     * id.
     */
    public static ThemeDbBean createDefaultTheme(Context context){
        String[] defaultImges = context.getResources().getStringArray(R.array.local_theme_pic_name);
        if (defaultImges.length > 0) {
            String path = defaultImges[0];
            ThemeDbBean themeDbBean = new ThemeDbBean();
            themeDbBean.setId("dc16adb417a0464b8e1adb172a41b0c5");
            themeDbBean.setThemeName(path);
            themeDbBean.setIsFree("1");
            themeDbBean.setThemeType(String.valueOf(0));
            themeDbBean.setMuted(true);
            themeDbBean.setIsLocalTheme(true);
            themeDbBean.setBgColor("#121214");
            return themeDbBean;
        }
        return null;
    }

    /**
     * 根据文件名确定返回主题或内部创建新主题
     */
    public static ThemeDbBean determineFileName(File file, int themeType) {
        // The base name is the text before the first dot ("a.b.mp4" becomes "a"), hex-decoded by
        // ComnUtil before lookup. An existing row with that theme name is returned; otherwise a
        // row is inserted and read back by its id.
        if (!file.exists()) return null;
        String fileName = file.getName().split("\\.")[0];
        fileName = ComnUtil.hexStr2Str(fileName);
        List<ThemeDbBean> list = ThemeDbDaoMgr.queryByThemeName(fileName);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        String themeId = insertStaticTheme(file, themeType);
        list = ThemeDbDaoMgr.queryById(themeId);
        if (list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * 文件名第一段当做themeId，完整文件名当做theme name
     */
    public static void  determineNetworkFileName(File file, boolean isVideo) {
        if (!file.exists()) return;
        // FileUtils here is the utilcode library's class. The id is the name cut at the first dot
        // and then at the first crop_network_theme_name_split match, which split treats as a
        // regex. The row stores the full file name as its theme name and is inserted only if no
        // row has that id.
        String fileName = com.blankj.utilcode.util.FileUtils.getFileName(file.getName()).split("\\.")[0].split(CameraUtils.crop_network_theme_name_split)[0];
        List<ThemeDbBean> list = ThemeDbDaoMgr.queryById(fileName);
        if (list == null || list.size() == 0) {
            ThemeDbBean themeDbBean = new ThemeDbBean();
            themeDbBean.setId(fileName);
            themeDbBean.setThemeName(file.getName());
            themeDbBean.setIsFree("1");
            themeDbBean.setMuted(true);
            themeDbBean.setIsLocalTheme(true);
            ThemeDbDaoMgr.insert(themeDbBean);
        }
    }

    /**
     * 自定义插入新的本地资源
     */
    public static String insertStaticTheme(File file, int themeType) {
        // Returns "" for a missing file. The id is the MD5 of the decoded name, so the same name
        // always maps to the same id.
        if (!file.exists()) return "";
        ThemeDbBean themeDbBean = new ThemeDbBean();
        String fileName = file.getName().split("\\.")[0];
        fileName = ComnUtil.hexStr2Str(fileName);
        themeDbBean.setId(StringUtil.getMd5(fileName));
        themeDbBean.setThemeName(fileName);
        themeDbBean.setThemeType(String.valueOf(themeType));
        themeDbBean.setIsFree("1");
        themeDbBean.setMuted(true);
        themeDbBean.setIsLocalTheme(true);
        ThemeDbDaoMgr.insert(themeDbBean);
        return themeDbBean.getId();
    }
}
