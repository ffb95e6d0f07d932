/*
 * Binds the views of AppThemeSettingActivity to its annotated fields and clears them again. A
 * constructor looks up each field by resource id inside a source view and assigns it to the
 * target. unbind releases the target and sets each of those fields to null, and it may run only
 * once per binding.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;

public class AppThemeSettingActivity_ViewBinding implements Unbinder {
  public AppThemeSettingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's layout
   * has been set.
   */
  @UiThread
  public AppThemeSettingActivity_ViewBinding(AppThemeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppThemeSettingActivity_ViewBinding(AppThemeSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the requested
    // class; the quoted field name is used in that error message.
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.llSystem = Utils.findRequiredViewAsType(source, R.id.ll_system, "field 'llSystem'", LinearLayout.class);
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
    target.tvTheme1 = Utils.findRequiredViewAsType(source, R.id.tv_theme1, "field 'tvTheme1'", TextView.class);
    target.cwdvTheme1 = Utils.findRequiredViewAsType(source, R.id.cwdv_theme1, "field 'cwdvTheme1'", CircleWithShadedView.class);
    target.llTheme1 = Utils.findRequiredViewAsType(source, R.id.ll_theme1, "field 'llTheme1'", LinearLayout.class);
    target.tvTheme2 = Utils.findRequiredViewAsType(source, R.id.tv_theme2, "field 'tvTheme2'", TextView.class);
    target.cwdvTheme2 = Utils.findRequiredViewAsType(source, R.id.cwdv_theme2, "field 'cwdvTheme2'", CircleWithShadedView.class);
    target.llTheme2 = Utils.findRequiredViewAsType(source, R.id.ll_theme2, "field 'llTheme2'", LinearLayout.class);
    target.llThemeBg = Utils.findRequiredViewAsType(source, R.id.ll_theme_bg, "field 'llThemeBg'", LinearLayout.class);
    target.tvWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper, "field 'tvWallpaper'", TextView.class);
    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    target.llWallpaper = Utils.findRequiredViewAsType(source, R.id.ll_wallpaper, "field 'llWallpaper'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppThemeSettingActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second call sees null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystem = null;
    target.llSystem = null;
    target.ivSystem = null;
    target.tvTheme1 = null;
    target.cwdvTheme1 = null;
    target.llTheme1 = null;
    target.tvTheme2 = null;
    target.cwdvTheme2 = null;
    target.llTheme2 = null;
    target.llThemeBg = null;
    target.tvWallpaper = null;
    target.ivWallpaper = null;
    target.llWallpaper = null;
    target.ll = null;
  }
}
