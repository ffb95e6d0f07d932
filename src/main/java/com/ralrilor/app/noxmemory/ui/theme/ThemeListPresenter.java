/*
 * Connects the theme list view to ThemeListModel, with mView and mModel inherited from
 * BasePresenter. getThemeList fetches the remote catalogue, stores each returned image and video
 * theme, prunes stale database rows and then tells the view whether the refresh worked. loadStatic
 * and loadDynamic build their lists on the calling thread and hand them to showData with a flag
 * that marks pictures or videos.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeListRequest;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeListResponse;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.CameraUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeListPresenter extends BasePresenter<ThemeListContract.ThemeListView,ThemeListModel> {

    public ThemeListPresenter(ThemeListContract.ThemeListView themeListView, ThemeListModel themeListModel) {
        super(themeListView,themeListModel);
    }

    public void getThemeList(Context context) {
        ThemeListRequest request = new ThemeListRequest();
        // The request carries the app's current language from LanguageManager.
        request.setLanguage(LanguageManager.getLanguageStr(context));
        mModel.getThemeList(request).subscribe(new RxDefaultObserver<ThemeListResponse>(context) {
            @Override
            public void onSuccess(BaseResponse<ThemeListResponse> t) {
                // Every returned theme is written with insertExceptIsFree and its id collected
                // before the database is read back, so rows from this response are never pruned
                // below.
                List<String> themeIds=new ArrayList<>();
                List<ThemeDbBean> themeLists=new ArrayList<>();
                if (t.getD().getImageResultData().getList()!=null) {
                    themeLists.addAll(t.getD().getImageResultData().getList());
                }
                if (t.getD().getVideoResultData().getList()!=null) {
                    themeLists.addAll(t.getD().getVideoResultData().getList());
                }
                for (ThemeDbBean themeDbBean : themeLists) {
                    themeIds.add(themeDbBean.getId());
                    ThemeDbDaoMgr.insertExceptIsFree(themeDbBean);
                }

                // A stored row is deleted only when its id is absent from this response, its type
                // is not "0", it is not local and its file has not been downloaded. Any type other
                // than "1" or "2" counts as not downloaded.
                List<ThemeDbBean> themedbLists = ThemeDbDaoMgr.queryAll();
                for (ThemeDbBean themeDbBean : themedbLists){
                    if (!themeIds.contains(themeDbBean.getId()) && !themeDbBean.getThemeType().equals("0") && !themeDbBean.getIsLocalTheme()) {
                        if (!isThemeDownloaded(themeDbBean)) {
                            ThemeDbDaoMgr.deleteById(themeDbBean.getId());
                        }
                    }
                }
                mView.getThemeListSuccess(true);

            }

            @Override
            public void onFailure(BaseResponse<ThemeListResponse> t) {
                // Failure and error both let RxDefaultObserver handle the result first, then
                // report false to the view.
                super.onFailure(t);
                mView.getThemeListSuccess(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getThemeListSuccess(false);
            }




        });
    }

    /**
     * Looks for the file named id + crop_network_theme_name, as .jpg in the network picture folder
     * for type "1" and as .mp4 in the network video folder for type "2"; any other type gives
     * false.
     */
    public final boolean isThemeDownloaded(ThemeDbBean themeDbBean) {
        if ("1".equals(themeDbBean.getThemeType())) {
            File networkPicFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator + themeDbBean.getId() + CameraUtils.crop_network_theme_name +".jpg");
            return networkPicFile.exists();
        } else if ("2".equals(themeDbBean.getThemeType())) {
            File networkVideoFile = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator + themeDbBean.getId() + CameraUtils.crop_network_theme_name +".mp4");
            return networkVideoFile.exists();
        }
        return false;
    }

    /**
     * The false flag tells showData that the list holds videos; loadStatic below passes true for
     * pictures.
     */
    public void loadDynamic(Context context,boolean startFrom0,boolean addCustom) {
        mView.showData(mModel.loadDynamic(context,startFrom0, addCustom),false);
    }


    public void loadStatic(Context context,boolean startFrom0,boolean addCustom) {
        mView.showData(mModel.loadStatic(context,startFrom0, addCustom),true);
    }

}
