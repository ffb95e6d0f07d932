/*
 * Prompts the user to confirm deleting one theme, which the caller passes in the bundle under
 * THEME_BEAN. On OK, the theme's background file and database row are removed on an IO thread. A
 * second IO step then clears the stored home wallpaper if it was this theme, and passes the
 * theme's bg and a fixed color to the user-event DAO. Back on the main thread, it posts the events
 * that let other screens reload, dismisses the sheet and finishes the hosting activity. Cancel
 * only dismisses the sheet.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.DeleteHomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ThemeDeletePager extends BasePromptPager {
    /**
     * This is the bundle key under which the caller passes the ThemeBean; initValue reads it.
     */
    public static final String THEME_BEAN = "themeBean";
    public ThemeBean themeBean;

    public ThemeDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host, bundle);
    }

    @Override
    public void initValue(Bundle bundle) {
        // themeBean must be non-null after this, because both the prompt text and deleteTheme
        // dereference it.
        themeBean = bundle.getParcelable(THEME_BEAN);
    }

    @Override
    public String getDeletePromptText(Context context) {
        // The theme's title is substituted into the delete_theme format string.
        return getResources().getString(R.string.delete_theme, themeBean.getTitle());
    }

    @Override
    public String getCancelText(Context context) {
        return context.getString(R.string.cancel);
    }

    @Override
    public String getOkText(Context context) {
        return context.getString(R.string.sure_text);
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }

    @Override
    public void onOk(Context context) {
        deleteTheme(themeBean);
    }


    /**
     * Runs two chained Observables, the second created inside the first one's onNext. Each
     * subscribes on Schedulers.io() and observes on the main thread, so the UI work at the end
     * runs on the main thread.
     */
    public final void deleteTheme(ThemeBean themeBean) {

        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // bg is treated as a file path here. The database row is removed whether or not the
            // file delete returns true, and onNext starts the second stage either way.
            boolean isDel = FileUtils.delete(themeBean.getBg());
            ThemeDbDaoMgr.deleteById(themeBean.getId());
            emitter.onNext(isDel);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isDel) {
                        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            // The home wallpaper is kept as JSON in SharedPreferences. When
                            // nothing parses to an object, wallpaper is null and result stays 2.
                            String homeWallpaperJson = SPUtils.getInstance().getString("home_wallpaper_json");
                            ThemeBean wallpaper = GsonProvider.getGson().fromJson(homeWallpaperJson, ThemeBean.class);
                            // 1: the deleted theme was the home wallpaper, 2: it was not
                            int result = 2;
                            // A match requires equal id strings. On a match the stored wallpaper
                            // is cleared, and the true flag makes SPUtils commit synchronously
                            // instead of applying.
                            if (wallpaper != null && wallpaper.getId().equals(themeBean.getId())) {
                                result = 1;
                                SPUtils.getInstance().put("home_wallpaper_json", "", true);
                            }
                            // Hands this theme's bg and the color #121214 to UserEventDaoMgr; the
                            // replacement theme posted below uses the same color.
                            UserEventDaoMgr.updateListEventBg_color(themeBean.getBg(), "#121214");
                            emitter.onNext(result);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        // DeleteHomeWallpaperEvent is posted only when the deleted
                                        // theme was the home wallpaper.
                                        if (integer == 1) {
                                            EventBus.getDefault().post(new DeleteHomeWallpaperEvent());
                                        }
                                        // The bean carries message type 6, the delete flag and a
                                        // replacement ThemeBean that has a fixed id and a bg of
                                        // #121214.
                                        AddEventEventBusBean eventBusBean = new AddEventEventBusBean();
                                        eventBusBean.setMagType(6);
                                        eventBusBean.setDeleteTheme(true);
                                        ThemeBean default_theme = new ThemeBean();
                                        default_theme.setId("dc16adb417a0464b8e1adb172a41b0c5");
                                        default_theme.setBg("#121214");
                                        eventBusBean.setThemeBean(default_theme);
                                        EventBus.getDefault().post(eventBusBean);
                                        // The list reload and theme-list update events are posted
                                        // after the replacement theme. The sheet is then
                                        // dismissed, and the host's context, which must be a
                                        // ThemeDetailActivity for the cast to succeed, is
                                        // finished.
                                        EventBus.getDefault().post(new EventListReloadEvent());
                                        EventBus.getDefault().post(new UpdateThemeListEvent());
                                        ((BaseSwitchBottomSheetFragment) mHost).dismiss();
                                        ((ThemeDetailActivity) ((BaseSwitchBottomSheetFragment) mHost).getContext()).finish();

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the file or database step lands here. The nested stage then
                        // never starts, so the sheet stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
