/*
 * Connects HomeTabActivity's wallpaper, pager, tab, header and toolbar fields to views in its
 * window, and releases them again. The one-argument constructor uses the activity window's decor
 * view as the search root, so the content view must already be set when it runs; the two-argument
 * form accepts any root view. Each lookup throws, naming the field, if the id is missing or the
 * view has another type. unbind sets every field it assigned back to null and refuses a second
 * call.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.commontoolbar.CommonToolbar;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;

public class HomeTabActivity_ViewBinding implements Unbinder {
  public HomeTabActivity target;

  @UiThread
  public HomeTabActivity_ViewBinding(HomeTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTabActivity_ViewBinding(HomeTabActivity target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WallpaperView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // vHeaderBg, vDivider and vToolbarTop are looked up as plain View with no cast, so any view
    // type is accepted for those ids.
    target.vHeaderBg = Utils.findRequiredView(source, R.id.v_header_bg, "field 'vHeaderBg'");
    target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", CommonTabLayout.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    // The field and id names differ here: llHeader reads R.id.home_header, and both cwsv fields
    // below read ids spelled cwdv. Renaming either side means updating this lookup, or the binding
    // fails at startup.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'llHeader'", LinearLayout.class);
    target.vToolbarTop = Utils.findRequiredView(source, R.id.v_toolbar_top, "field 'vToolbarTop'");
    target.rlToolbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_container, "field 'rlToolbarContainer'", RelativeLayout.class);
    target.clToolbarEventList = Utils.findRequiredViewAsType(source, R.id.cl_toolbar_event_list, "field 'clToolbarEventList'", ConstraintLayout.class);
    target.ctEvent = Utils.findRequiredViewAsType(source, R.id.ct_event, "field 'ctEvent'", ComnTitle.class);
    target.ivWidgetLib = Utils.findRequiredViewAsType(source, R.id.iv_widget_lib, "field 'ivWidgetLib'", ImageView.class);
    target.cwsvWidgetLib = Utils.findRequiredViewAsType(source, R.id.cwdv_widget_lib, "field 'cwsvWidgetLib'", CircleWithShadedView.class);
    target.ivVipCenter = Utils.findRequiredViewAsType(source, R.id.iv_vip_center, "field 'ivVipCenter'", ImageView.class);
    target.cwsvVipCenter = Utils.findRequiredViewAsType(source, R.id.cwdv_vip_center, "field 'cwsvVipCenter'", CircleWithShadedView.class);
    target.ctTools = Utils.findRequiredViewAsType(source, R.id.ct_tools, "field 'ctTools'", CommonToolbar.class);
    target.ctDiscover = Utils.findRequiredViewAsType(source, R.id.ct_discover, "field 'ctDiscover'", CommonToolbar.class);
    target.ctMine = Utils.findRequiredViewAsType(source, R.id.ct_mine, "field 'ctMine'", CommonToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.vp = null;
    target.vHeaderBg = null;
    target.ctl = null;
    target.vDivider = null;
    target.flAdd = null;
    target.llHeader = null;
    target.vToolbarTop = null;
    target.rlToolbarContainer = null;
    target.clToolbarEventList = null;
    target.ctEvent = null;
    target.ivWidgetLib = null;
    target.cwsvWidgetLib = null;
    target.ivVipCenter = null;
    target.cwsvVipCenter = null;
    target.ctTools = null;
    target.ctDiscover = null;
    target.ctMine = null;
  }
}
