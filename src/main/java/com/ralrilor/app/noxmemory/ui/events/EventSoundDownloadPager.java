/*
 * Shows a bottom-sheet prompt that asks to confirm one event sound download, runs it, and reports
 * the result. initValue fills the fields from the Bundle, and `status` then drives everything: 0
 * asks for confirmation, 1 is downloading, 2 has succeeded, -1 has failed, and GO_TO_DOWNLOAD
 * sends the user to a sound list instead. onOk moves 0 to 1 and starts an OkGo file download
 * tagged with `tag`. The download's callbacks write progress into the warning text, set status to
 * 2 or -1, and call updateButtons to restyle the prompt. Cancelling while downloading sets
 * `cancelled` and cancels the tagged request, and from then on updateButtons does nothing.
 */
package com.ralrilor.app.noxmemory.ui.events;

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
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.data.entity.event.EventSoundDownloadEvent;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.EventSoundListActivity.EventSoundUtil;
import com.ralrilor.app.noxmemory.ui.home.PunctualTimeSoundListActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EventSoundDownloadPager extends BasePromptPager {
    /**
     * A status value that turns the prompt into a redirect: its text says a sound resource is
     * loading, the warning is hidden, and OK opens PunctualTimeSoundListActivity instead of
     * downloading.
     */
    public static final int GO_TO_DOWNLOAD = -2;

    /**
     * Bundle keys read by initValue, so whoever builds the Bundle must use these exact strings.
     */
    public static final String POSITION = "position";
    public static final String BEAN = "bean";
    public static final String STATUS = "status";
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String FILE_NAME = "file_name";
    public static final String SIZE = "size";
    public static final String DOWNLOAD_URL = "download_url";

    public int position;
    public int status;
    public String key;
    public String name;
    public String description;
    public String fileName;
    public long fileSize;
    public String downloadUrl;
    /**
     * startDownload and cancelDownload share this request tag, and cancelTag acts on every OkGo
     * request carrying the same string.
     */
    public String tag = EventSoundDownloadPager.class.getSimpleName();
    /**
     * Set only in onCancel during a download, so callbacks that arrive after cancelling leave the
     * views untouched.
     */
    public boolean cancelled = false;
    public EventSoundListBean bean;

    public EventSoundDownloadPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    @Override
    public void initValue(Bundle bundle) {
        // A missing POSITION or STATUS reads as 0, which means a Bundle without a status opens in
        // the confirm state; downloadUrl and bean have no defaults and can be null.
        position = bundle.getInt(POSITION);
        status = bundle.getInt(STATUS, 0);
        key = bundle.getString(KEY, "");
        name = bundle.getString(NAME, "");
        description = bundle.getString(DESCRIPTION, "");
        fileName = bundle.getString(FILE_NAME, "");
        fileSize = bundle.getLong(SIZE, 0);
        downloadUrl = bundle.getString(DOWNLOAD_URL);
        bean = bundle.getParcelable(BEAN);
    }

    @Override
    public String getDeletePromptText(Context context) {
        // For example, with status 0 and name "Rain", the prompt is the sound_download_is_sure
        // format with "Rain" put in its placeholder.
        return status == GO_TO_DOWNLOAD ? context.getString(R.string.is_loading_sound_res) : String.format(context.getString(R.string.sound_download_is_sure), name);
    }

    @Override
    public boolean showDescription() {
        return status == 0;
    }

    @Override
    public boolean showWarning() {
        return status != GO_TO_DOWNLOAD;
    }

    @Override
    public String getWarningText(Context context) {
        // Shows fileSize in the printable form from ComnUtil; a Bundle without SIZE gives 0 here.
        // Once a download starts, showProgress overwrites this text.
        return String.format(getString(R.string.estimated_size), ComnUtil.getFilePrintSize(fileSize));
    }

    @Override
    public String getCancelText(Context context) {
        return context.getString(R.string.cancel);
    }

    @Override
    public String getDescriptionText(Context context) {
        return description;
    }

    @Override
    public String getOkText(Context context) {
        return context.getString(R.string.sure_text);
    }

    @Override
    public void onCancel(Context context) {
        // Only an active download (status 1) is cancelled; in any other state Cancel just closes
        // the sheet.
        if (status == 1) {
            cancelled = true;
            cancelDownload();
        }
        mHost.dismiss();
    }

    @Override
    public void onOk(Context context) {
        // Status 1 falls through every branch, so repeated taps on OK during a download start no
        // second request. A failed download (-1) closes the sheet rather than retrying. In the 0
        // branch, status becomes 1 before updateButtons so the in-progress styling is picked.
        if (status == GO_TO_DOWNLOAD) {
            PunctualTimeSoundListActivity.launchActivity(context);
            mHost.dismiss();
        } else if (status == 0) {
            status = 1;
            updateButtons();
            startDownload();
        } else if (status == 2 || status == -1) {
            mHost.dismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(View view) {

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Each theme swaps in its own download icon on top of the base theme styling.
        setIvIconSrc(R.mipmap.icon_download_tw);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        setIvIconSrc(R.mipmap.icon_download_tb);
    }

    // Updates the OK button and the prompt text for the current download status.
    public final void updateButtons() {
        if (cancelled) {
            return;
        }
        // The defaults are a "finish" label, a dark background and orange text; each case below
        // overrides them, mostly only when the theme type is 1.
        int ok = R.string.finish;
        int text;
        int okBackground = R.drawable.shape_2e2e2e_c20dp;
        int okTextColor = R.color.color_f3a22e;
        switch (status) {
            case 0:
                ok = R.string.sure_text;
                text = R.string.is_loading_sound_res;
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    okBackground = R.drawable.shape_color121214_c20dp;
                    okTextColor = R.color.white;
                }
                break;
            case -1:
                ok = R.string.sure_text;
                text = R.string.downlod_failed;
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    okBackground = R.drawable.shape_color121214_c20dp;
                    okTextColor = R.color.white;
                }
                // On failure, the network message replaces the progress text left in the warning
                // view.
                getTvWarning().setText(getString(R.string.the_network_is_abnormal));
                break;
            case 1:
                // While downloading, `ok` keeps its "finish" default, and the muted 16% or 50%
                // backgrounds (theme types 1 and 2) mark the button as inactive.
                getTvDescription().setVisibility(View.GONE);
                text = R.string.download_in_progress;
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    okBackground = R.drawable.shape_121214_16_percent_c20dp;
                    okTextColor = R.color.white;
                } else if (ComnUtil.getThemeType(getContext()) == 2) {
                    okBackground = R.drawable.shape_2e2e2e_50_percent_c20dp;
                    okTextColor = R.color.white_28;
                }
                break;
            // Covers status 2 after onSuccess, plus any value not matched above.
            default:
                text = R.string.download_success;
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    okBackground = R.drawable.shape_color121214_c20dp;
                    okTextColor = R.color.white;
                }
                break;
        }

        setOkBackground(okBackground);
        setOkTextColor(okTextColor);
        setOkText(ok);
        setDeletePromptText(text);
    }

    public final void setDeletePromptText(int text) {
        getTvDeletePrompt().setText(getString(text));
    }

    public final void setOkText(int text) {
        getTvOk().setText(getString(text));
    }

    public final void setOkTextColor(int color) {
        getTvOk().setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public final void setOkBackground(int background) {
        getTvOk().setBackgroundResource(background);
    }


    public final void cancelDownload() {
        OkGo.getInstance().cancelTag(tag);
    }

    public final void startDownload() {
        // Resets the progress line to 0 of fileSize before the first callback. It then deletes any
        // earlier file with the same name and marks the key as downloading.
        showProgress(0, fileSize);
        EventSoundUtil.deleteSound(fileName);
        EventSoundUtil.setDownloading(key);
        // Saves the file as fileName plus ".mp3" inside EventSoundUtil's parent directory.
        OkGo.<File>get(downloadUrl).tag(tag).execute(new FileCallback(EventSoundUtil.getAbsParentFilePath(), fileName + ".mp3") {
            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // showProgress touches the views, so any exception is printed here instead of
                // leaving the callback.
                try {
                    showProgress(progress.currentSize, progress.totalSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                // status is set before updateButtons so the success branch is chosen. The posted
                // event carries `position`, so listeners can tell which list row finished.
                status = 2;
                EventSoundUtil.changeSoundState(bean, key, 1);
                EventSoundUtil.setDownloaded(key);
                EventBus.getDefault().post(new EventSoundDownloadEvent(position));
                updateButtons();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Deletes the partly written file so a failed download leaves nothing under
                // fileName behind.
                status = -1;
                EventSoundUtil.deleteSound(fileName);
                updateButtons();
            }
        });
    }

    public final void showProgress(long currentSize, long totalSize) {
        getTvWarning().setText(String.format(getString(R.string.download_progress), ComnUtil.getFilePrintSize(currentSize), ComnUtil.getFilePrintSize(totalSize)));
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_download_tb;
    }
}
