/*
 * Shows a bottom-sheet prompt that confirms, runs and reports the download of one hourly-chime
 * sound pack. initValue fills the fields from the Bundle, and the integer status then drives every
 * view choice and button action. The values are -2 (GO_TO_DOWNLOAD), 0 (ask to download), 1
 * (downloading), 2 (done) and -1 (failed). onOk moves status from 0 to 1 and starts an OkGo file
 * download, and its callbacks set 2 or -1. Each change is followed by refreshState, which restyles
 * the OK button and prompt text. isCancel makes refreshState do nothing once the user has
 * cancelled.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundDownloadEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 整点报时下载弹窗
 */

public class PunctualTimeDownloadPager extends BasePromptPager {

  /**
   * Bundle keys read by initValue, so whoever builds the Bundle must use these names.
   */
  public static final String BEAN = "bean";
  public static final String KEY = "key";
  public static final String NAME = "name";
  public static final String FILE_NAME = "file_name";
  public static final String DESCRIPTION = "description";
  public static final String SIZE = "size";
  public static final String STATUS = "status";
  public static final String DOWNLOAD_URL = "download_url";

  public int status;
  public String soundKey;
  public String soundName;
  public String description;
  public String fileName;
  public PunctualTimeSoundBean soundBean;
  public long size;
  /**
   * The OkGo request is tagged with this value so that cancelDownload can cancel it by tag.
   */
  public String requestTag = "PunctualTimeDownloadPager";
  public static final int GO_TO_DOWNLOAD = -2;
  public String downloadUrl;

  /*用于标示用户是否主动取消下载，避免用户取消下载后ui动画刷新*/
  public boolean isCancel = false;

  public PunctualTimeDownloadPager(@NonNull Context context, BaseSwitchBottomSheetFragment host,
      Bundle bundle) {
    super(context, host, bundle);
  }

  @Override
  public void themeBlack() {
    super.themeBlack();
    // The download icon is swapped to match the dark or light theme.
    setIvIconSrc(R.mipmap.icon_download_tb);
  }

  @Override
  public void themeWhite() {
    super.themeWhite();
    setIvIconSrc(R.mipmap.icon_download_tw);
  }

  @Override
  public void initValue(Bundle bundle) {
    // A missing status gives 0, the ask-to-download state; downloadUrl has no default and stays
    // null if absent.
    status = bundle.getInt(STATUS, 0);
    soundKey = bundle.getString(KEY, "");
    soundName = bundle.getString(NAME, "");
    description = bundle.getString(DESCRIPTION, "");
    fileName = bundle.getString(FILE_NAME, "");
    size = bundle.getLong(SIZE, 0);
    soundBean = bundle.getParcelable(BEAN);
    downloadUrl = bundle.getString(DOWNLOAD_URL);
  }

  @Override
  public void setCanceledOnTouchOutside(View rl_main) {
    // Left empty, so the base class's handling of touches outside rl_main does not run here.
    return;
  }

  @Override
  public boolean showWarning() {
    // The estimated-size warning is hidden only in the GO_TO_DOWNLOAD state.
    return status != GO_TO_DOWNLOAD;
  }

  @Override
  public boolean showDescription() {
    return status == 0;
  }

  @Override
  public String getDescriptionText(Context context) {
    return description;
  }

  @Override
  public String getWarningText(Context context) {
    // For example, a size of 5242880 bytes is formatted by getPrintSize as "5.0MB".
    return String.format(getString(R.string.estimated_size),getPrintSize(size));
  }

  @Override
  public String getDeletePromptText(Context context) {
    return status == GO_TO_DOWNLOAD ?
        context.getString(R.string.is_loading_sound_res) :
        String.format(context.getString(R.string.sound_download_is_sure),soundName);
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
  public void onOk(Context context) {
    if (status == GO_TO_DOWNLOAD) {
      PunctualTimeSoundListActivity.launchActivity(context);
      mHost.dismiss();
    } else if (status == 0) {
      // Status is set to 1 before refreshState so the button takes the downloading style before
      // the request starts; pressing OK while status is 1 matches no branch and does nothing.
      status = 1;
      refreshState();
      startDownload();
    } else if (status == 2 || status == -1) {
      mHost.dismiss();
    }
  }

  @Override
  public void onCancel(Context context) {
    // Only a running download is cancelled. isCancel is set first so that later callbacks cannot
    // restyle the dismissed sheet.
    if (status == 1) {
      isCancel = true;
      cancelDownload();
    }

    mHost.dismiss();
  }

  public final void refreshState() {
    if(isCancel) return;
    // Each switch branch overwrites this -1, so it never reaches getString.
    int deletePromptText = -1;
    int bg = R.drawable.shape_color121214_c20dp;
    int textColor = R.color.white;
    int okTextBackground = R.drawable.shape_2e2e2e_c20dp;
    int deleteTextColor = R.color.color_f3a22e;
    // "finish" stays the OK text for states 1, 2 and -2, because only cases 0 and -1 replace it.
    int okText = R.string.finish;
    switch (status) {
      case 0:
        // Only okTextBackground and deleteTextColor reach the view; bg and textColor are just
        // inputs to them. For example, theme 1 gives the 121214 shape with white text, and theme 2
        // gives the 2e2e2e shape with f3a22e text.
        bg = ComnUtil.getThemeType(getContext()) == 1 ? bg : okTextBackground;
        textColor = ComnUtil.getThemeType(getContext()) == 1 ? textColor : deleteTextColor;
        okTextBackground =
            ComnUtil.getThemeType(getContext()) == 2 ? okTextBackground : bg;
        deleteTextColor = ComnUtil.getThemeType(getContext()) == 2 ? deleteTextColor : textColor;
        deletePromptText = R.string.is_loading_sound_res;
        okText=R.string.sure_text;
        break;
      case 1:
        // The description is hidden once the download starts.
        getTvDescription().setVisibility(View.GONE);
        // While downloading, theme 1 uses the 16 percent shape with white text, and theme 2 uses
        // the 50 percent 2e2e2e shape with white_28 text.
        bg = ComnUtil.getThemeType(getContext()) == 1 ? R.drawable.shape_121214_16_percent_c20dp : okTextBackground;
        textColor = ComnUtil.getThemeType(getContext()) == 1 ? textColor : deleteTextColor;
        okTextBackground =
            ComnUtil.getThemeType(getContext()) == 2 ? R.drawable.shape_2e2e2e_50_percent_c20dp : bg;
        deleteTextColor = ComnUtil.getThemeType(getContext()) == 2 ? R.color.white_28 : textColor;
        deletePromptText = R.string.download_in_progress;
        break;
      case -1:
        bg = ComnUtil.getThemeType(getContext()) == 1 ? bg : okTextBackground;
        textColor = ComnUtil.getThemeType(getContext()) == 1 ? textColor : deleteTextColor;
        okTextBackground =
            ComnUtil.getThemeType(getContext()) == 2 ? okTextBackground : bg;
        deleteTextColor = ComnUtil.getThemeType(getContext()) == 2 ? deleteTextColor : textColor;
        deletePromptText = R.string.downlod_failed;
        // On failure the warning line switches from size or progress to a network message.
        getTvWarning().setText(getString(R.string.the_network_is_abnormal));
        okText=R.string.sure_text;
        break;
      // Status 2 (success) and -2 both end up here.
      default:
        bg = ComnUtil.getThemeType(getContext()) == 1 ? bg : okTextBackground;
        textColor = ComnUtil.getThemeType(getContext()) == 1 ? textColor : deleteTextColor;
        okTextBackground =
            ComnUtil.getThemeType(getContext()) == 2 ? okTextBackground : bg;
        deleteTextColor = ComnUtil.getThemeType(getContext()) == 2 ? deleteTextColor : textColor;
        deletePromptText = R.string.download_success;
        break;
    }
    setOkBackground(okTextBackground);
    setOkTextColor(deleteTextColor);
    setOkText(okText);
    setDeletePromptText(deletePromptText);
  }

  public final void setOkText(int okText) {
    getTvOk().setText(getString(okText));
  }

  /**
   * Sizes are built with integer division, so results are truncated. For example, 1572864 bytes
   * gives 1536 KB, so kb is 512 and size is 1, which yields "1.50MB". 2048 MB gives kb = 200,
   * which yields "2.0GB".
   */
  public static String getPrintSize(long size) {
    if (size < 1024) {
      return size + "B";
    } else {
      size = size / 1024;
    }
    if (size < 1024) {
      return size + "KB";
    } else {
      long kb = size % 1024;
      size = size / 1024;
      if (size < 1024) {
        return (size * 100) / 100 + "." + (kb * 100 / 1024) % 100 + "MB";
      } else {
        kb = (size * 100) / 1024;
        return (kb / 100) + "." + (kb % 100) + "GB";
      }
    }
  }

  /**
   * The argument is a string resource id.
   */
  public final void setDeletePromptText(int downlod_failed) {
    getTvDeletePrompt().setText(getString(downlod_failed));
  }

  public final void startDownload() {
    // An analytics event is logged under a name that includes the sound key.
    DataAnalytics.getInstance().sendEventLog("tools_hourly_down_" + soundKey, new BundleWrapper());
    // Shows "0 of size" before the first progress callback arrives.
    showProgress(0, size);
    // Any earlier zip for this file is removed before the new one is written, and the key is
    // marked as downloading.
    SpeechUtils.deleteZip(fileName);
    SpeechUtils.setDownloading(soundKey);
    // The file is saved as fileName + ".zip" in SpeechUtils.getAbsParentFilePath().
    OkGo.<File>get(downloadUrl).tag(requestTag)
        .execute(new FileCallback(SpeechUtils.getAbsParentFilePath(), fileName + ".zip") {
          @Override
          public void downloadProgress(Progress progress) {
            super.downloadProgress(progress);
            // Errors from the UI update are printed rather than thrown, so the download carries
            // on.
            try {
              showProgress(progress.currentSize, progress.totalSize);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }


          @Override
          public void onSuccess(Response<File> response) {
            // Status must be 2 before refreshState so the default branch shows success. The sound
            // state and downloaded mark are updated, and an event is posted so that subscribers
            // can refresh.
            status = 2;
            SpeechUtils.changeSoundState(soundKey, soundBean, 1);
            SpeechUtils.setDownloaded(soundKey);
            EventBus.getDefault().post(new PunctualTimeSoundDownloadEvent());
            refreshState();
          }

          @Override
          public void onError(Response<File> response) {
            super.onError(response);
            // Status -1 makes refreshState show the failure text, and the partial zip is deleted.
            status = -1;
            SpeechUtils.deleteZip(fileName);
            refreshState();
          }
        });
  }

  public final void showProgress(long currentSize, long totalSize) {
    getTvWarning().setText(String.format(getString(R.string.download_progress),
        getPrintSize(currentSize), getPrintSize(totalSize)));
  }

  public final void cancelDownload() {
    // Cancels every OkGo request that carries requestTag.
    OkGo.getInstance().cancelTag(requestTag);
  }

  public final void setOkBackground(int shape_0076ff_c20dp) {
    getTvOk().setBackgroundResource(shape_0076ff_c20dp);
  }

  public final void setOkTextColor(int putong_white) {
    // The argument is a colour resource id, resolved through the context.
    getTvOk().setTextColor(ContextCompat.getColor(getContext(), putong_white));
  }

  @Override
  public int getIconRes() {
    // Returns the dark-theme icon whatever the theme; themeWhite replaces it through setIvIconSrc.
    return R.mipmap.icon_download_tb;
  }
}
