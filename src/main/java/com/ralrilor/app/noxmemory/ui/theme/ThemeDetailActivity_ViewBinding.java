/*
 * Fills ThemeDetailActivity's view fields from a layout and clears them again. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set. The
 * two-argument form accepts any root. Each lookup is required and typed, so a missing id or wrong
 * view class throws during binding instead of leaving a null field; no click listeners are
 * attached here.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.DownloadProgress;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
    public ThemeDetailActivity target;

    @UiThread
    public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
        // The decor view spans the whole window, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WallpaperView.class);
        target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", DownloadProgress.class);
        target.tvFrame = Utils.findRequiredViewAsType(source, R.id.tv_download_frame, "field 'tvFrame'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        // vLine is bound as a plain View, so its class is not checked.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeDetailActivity target = this.target;
        // The first unbind sets target to null, which makes any later call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once unbound.
        target.vp = null;
        target.wv = null;
        target.rlDownload = null;
        target.downloadProgress = null;
        target.tvFrame = null;
        target.ivDownload = null;
        target.tvDownload = null;
        target.ivDelete = null;
        target.ivVoice = null;
        target.rl = null;
        target.vLine = null;
        target.tvBg = null;
    }
}
