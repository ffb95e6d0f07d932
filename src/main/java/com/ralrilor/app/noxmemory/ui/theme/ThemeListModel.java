/*
 * Builds the picture and video theme lists for the view and fetches the remote theme catalogue.
 * Each load merges three sources in a fixed order. First come the files in the app's private crop
 * folder, sorted by number. Next come catalogue rows from ThemeDbDaoMgr that are not local themes.
 * Built-in entries from string-array resources follow for pictures only. A custom entry is then
 * put at index 0, and unless both flags are set, entries whose downloaded network file is missing
 * are dropped. Mode tags the source: 0 built-in or custom, 1 own picture, 2 own video, 3 network
 * picture, 4 network video.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeListRequest;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeListResponse;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThemeListModel extends BaseModel implements ThemeListContract.ThemeListModel {

    @Override
    public Observable<BaseResponse<ThemeListResponse>> getThemeList(ThemeListRequest request) {
        // Builds the call from BaseModel's Retrofit and composes it with
        // RxSchedulersHelper.ioToMain; nothing is sent until the caller subscribes.
        return getRetrofit().create(Api.class).getThemeList(request).compose(RxSchedulersHelper.ioToMain());
    }
    @Override
    public List<ThemeBean> loadStatic(Context context,boolean startFrom0,boolean addCustom) {
        List<ThemeBean> pictruePath = new ArrayList<>();
        // Only existing files that ComnUtil.isImageFile accepts are listed; getDir creates the
        // folder when it is absent.
        File[] listPictrue = MApp.getApplication().getDir(CameraUtils.crop_picture_path, Context.MODE_APPEND).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.exists()&&ComnUtil.isImageFile(file.getAbsolutePath())){
                    return true;
                }
                return false;
            }
        });
        // The backward walk does not fix the final order, because sortByTitleNumber below reorders
        // this block by the number at the end of each title.
        for (int i = listPictrue.length - 1; i >= 0; i--) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(1);
            bean.setBg(listPictrue[i].getPath());
            bean.setSysTheme(false);
            // The title is the custom label plus the last one or two digits of the decoded file
            // stem; e.g. a stem decoding to "1700000000407" gives label + "07", which later sorts
            // as 7.
            String timeInMils = ComnUtil.hexStr2Str(listPictrue[i].getName().split("\\.")[0]);
            String title = context.getString(R.string.custom)+getTrailingDigits(timeInMils);
            bean.setTitle(title);
            // With kind 1 for pictures, ThemeUtil.determineFileName gives the database record for
            // this file, and that record's id becomes the entry id.
            ThemeDbBean dbBean = ThemeUtil.determineFileName(listPictrue[i], 1);
            // A file with no database record is left out, and the scan goes on with the next file.
            if (dbBean == null ){
                continue;
            }
            bean.setId(dbBean.getId());
            pictruePath.add(bean);
        }
        // Sorting runs before the network and built-in rows are appended, so only the own-picture
        // block is reordered.
        sortByTitleNumber(context, pictruePath,true);

        // Only rows with theme type "1" that are not flagged local become network picture entries
        // here.
        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryAll();

        if (themeDbBeans != null) {
            for (int i = 0; i < themeDbBeans.size(); i++) {
                if ("1".equals(themeDbBeans.get(i).getThemeType()) && !themeDbBeans.get(i).getIsLocalTheme()) {
                    ThemeBean bean = new ThemeBean();
                    bean.setId(themeDbBeans.get(i).getId());
                    File networkFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator  + themeDbBeans.get(i).getId()+ CameraUtils.crop_network_theme_name +".jpg");
                    bean.setMode(3);
                    // bg points at the downloaded file id + crop_network_theme_name + ".jpg" when
                    // it exists, else at the stored preview. filterExistingThemes checks the same
                    // path to decide whether to keep the entry.
                    bean.setBg(networkFile.exists()?networkFile.getAbsolutePath():themeDbBeans.get(i).getThemePreview());
                    bean.setThemePreview(themeDbBeans.get(i).getThemePreview());
                    bean.setSysTheme(false);
                    bean.setTitle(themeDbBeans.get(i).getThemeName());
                    bean.setThemeType(themeDbBeans.get(i).getThemeType());
                    bean.setNetworkUrl(themeDbBeans.get(i).getThemeFullMaterial());
                    pictruePath.add(bean);
                }
            }
        }

        String[] localTitleArr = context.getResources().getStringArray(R.array.local_theme_pic_name);
        String[] localTitleEnArr = context.getResources().getStringArray(R.array.local_theme_pic_name_en);
        context.getResources().getStringArray(R.array.local_theme_resouce);

        // One built-in entry per name in local_theme_pic_name; local_theme_pic_name_en is indexed
        // in step, so it must be at least as long. The background is white for theme type 1 and
        // #121214 for type 2, and it stays unset for any other value. Every built-in entry gets
        // the same fixed id.
        for (int i = 0; i < localTitleArr.length; i++) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(0);
            if (ComnUtil.getThemeType(context) == 1) {//默认浅色模式
                bean.setBg("#FFFFFF");
            }
            if (ComnUtil.getThemeType(context) == 2) {//默认深色模式
                bean.setBg("#121214");
            }
            bean.setSysTheme(true);
            bean.setTitle(localTitleArr[i]);
            bean.setHint(localTitleEnArr[i]);//英文名
            bean.setId("dc16adb417a0464b8e1adb172a41b0c5");
            pictruePath.add(bean);
        }

        // Both branches insert the custom entry at index 0, so addCustom alone does not turn it
        // off.
        if (startFrom0 && addCustom){
            addCustomTheme(context, pictruePath);

            return pictruePath;
        }
        List<ThemeBean> themeBeans = filterExistingThemes(pictruePath);
        addCustomTheme(context, themeBeans);

        return themeBeans;

    }

    /**
     * Inserts a mode-0 custom entry at the front of the given list, mutating it, and returns that
     * same list. Its background is white for theme type 1, #2E2E2E for type 2 and unset otherwise,
     * and it has no id.
     */
    public final List<ThemeBean> addCustomTheme(Context context, List<ThemeBean> pictruePath) {

        ThemeBean themeBean = new ThemeBean();
        themeBean.setMode(0);
        themeBean.setSysTheme(true);
        themeBean.setTitle(StringUtil.getString(context, R.string.custom));
        if (ComnUtil.getThemeType(context) == 1) {//默认浅色模式
            themeBean.setBg("#FFFFFF");
        }
        if (ComnUtil.getThemeType(context) == 2) {//默认深色模式
            themeBean.setBg("#2E2E2E");
        }
        pictruePath.add(0, themeBean);

        return pictruePath;

    }


    @Override
    public List<ThemeBean> loadDynamic(Context context,boolean startFrom0,boolean addCustom) {
        List<ThemeBean> videoPath = new ArrayList<>();
        File[] listVideo = MApp.getApplication().getDir(CameraUtils.crop_video_path, Context.MODE_APPEND).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.exists()){
                    return true;
                }
                return false;
            }
        });

        for (int i = listVideo.length - 1; i >= 0; i--) {
            ThemeBean bean = new ThemeBean();
            bean.setMode(2);
            bean.setBg(listVideo[i].getPath());
            bean.setSysTheme(false);
            String timeInMils = ComnUtil.hexStr2Str(listVideo[i].getName().split("\\.")[0]);
            // Titles use the video label, so sortByTitleNumber is called with isStatic false to
            // strip that label instead of the custom one.
            String title = context.getString(R.string.video)+getTrailingDigits(timeInMils);
            bean.setTitle(title);

            ThemeDbBean videoDbBean = ThemeUtil.determineFileName(listVideo[i],2);

            // As in loadStatic, a file with no database record is left out and the scan goes on.
            if (videoDbBean == null){
                continue;
            }

            bean.setId(videoDbBean.getId());

            videoPath.add(bean);
        }
        sortByTitleNumber(context, videoPath,false);

        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryAll();

        if (themeDbBeans != null) {
            for (int i = 0; i < themeDbBeans.size(); i++) {
                if ("2".equals(themeDbBeans.get(i).getThemeType())&&!themeDbBeans.get(i).getIsLocalTheme()) {
                    File networkFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator  + themeDbBeans.get(i).getId()+ CameraUtils.crop_network_theme_name +".mp4");
                    ThemeBean bean = new ThemeBean();
                    bean.setId(themeDbBeans.get(i).getId());
                    bean.setMode(4);
                    bean.setBg(networkFile.exists()?networkFile.getAbsolutePath():themeDbBeans.get(i).getThemePreview());
                    bean.setThemePreview(themeDbBeans.get(i).getThemePreview());
                    bean.setSysTheme(false);
                    bean.setTitle(themeDbBeans.get(i).getThemeName());
                    bean.setThemeType(themeDbBeans.get(i).getThemeType());
                    bean.setNetworkUrl(themeDbBeans.get(i).getThemeFullMaterial());
                    videoPath.add(bean);
                }
            }
        }

        if (startFrom0 && addCustom){
            addCustomTheme(context, videoPath);
            return videoPath;
        }
        List<ThemeBean> themeBeans = filterExistingThemes(videoPath);
        addCustomTheme(context, themeBeans);

        return themeBeans;

    }

    /**
     * 获取本地字符串后两位，作为我的壁纸一二三。。排序用
     * @param timeInMils
     */
    public final String getTrailingDigits(String timeInMils) {
        // Returns the last two characters when they parse as an int, else only the last one; e.g.
        // "1234" gives "34" and "12x5" gives "5".
        String substring = timeInMils.substring(timeInMils.length() - 2);
        try {
            Integer.parseInt(substring);
            return substring;
        } catch (Exception e) {
            return timeInMils.substring(timeInMils.length() - 1);
        }
    }

    /**
     * 排序
     * @param pictruePath
     * @param isStatic
     */
    public final void sortByTitleNumber(Context context,List<ThemeBean> pictruePath, boolean isStatic) {
        // Sorts in place, largest number first. Each title has the custom or video label stripped
        // and the rest parsed. Titles that fail to parse go after all numeric ones and tie with
        // each other; e.g. label+"12", label+"03", label+"ab" end up as 12, 3, ab.
        Collections.sort(pictruePath, new Comparator<ThemeBean>() {
            @Override
            public int compare(ThemeBean o1, ThemeBean o2) {
                Integer i1 = titleNumber(o1, isStatic?context.getString(R.string.custom):context.getString(R.string.video));
                Integer i2 = titleNumber(o2, isStatic?context.getString(R.string.custom):context.getString(R.string.video));
                if (i1 == null || i2 == null) {
                    return i1 == null ? (i2 == null ? 0 : 1) : -1;
                }
                return Integer.compare(i2, i1);//从大到小
            }
        });
    }

    private static Integer titleNumber(ThemeBean bean, String name) {
        try {
            // replace removes every occurrence of the label, not just a leading one; any
            // exception, including one from a null title, gives null.
            return Integer.parseInt(bean.getTitle().replace(name, ""));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Builds a new list that keeps modes 0, 1 and 2 as they are and keeps modes 3 and 4 only when
     * their downloaded file exists. Any other mode is dropped, and null or empty input gives an
     * empty list.
     */
    public final List<ThemeBean> filterExistingThemes(List<ThemeBean> themeBeans) {

        List<ThemeBean> filteredThemeBeans = new ArrayList<>();
        if (themeBeans != null && !themeBeans.isEmpty()) {
            for (ThemeBean themeBean : themeBeans) {
                switch (themeBean.getMode()) {
                    case 0:
                        filteredThemeBeans.add(themeBean);
                        break;
                    case 3:
                        File networkPicFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator + themeBean.getId() + CameraUtils.crop_network_theme_name +".jpg");
                        if (networkPicFile.exists()) {
                            filteredThemeBeans.add(themeBean);
                        }
                        break;
                    case 4:
                        File networkVideoFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator + themeBean.getId() + CameraUtils.crop_network_theme_name +".mp4");
                        if (networkVideoFile.exists()) {
                            filteredThemeBeans.add(themeBean);
                        }
                        break;

                    case 1:
                        filteredThemeBeans.add(themeBean);
                        break;
                    case 2:
                        filteredThemeBeans.add(themeBean);
                        break;
                    default:
                        break;
                }
            }
        }
        return filteredThemeBeans;
    }

}
