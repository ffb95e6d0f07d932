/*
 * Binds each view field of SettingThemePager by id from a source view and clears those fields
 * again on unbind. Each lookup throws if the id is missing or the view has a different type, and
 * the message names the field; vLine is fetched untyped because its field is a plain View. After
 * unbind, target is null and a second unbind throws IllegalStateException, so the pager's fields
 * must not be used once it has been unbound.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;

public class SettingThemePager_ViewBinding implements Unbinder {
  public SettingThemePager target;

  @UiThread
  public SettingThemePager_ViewBinding(SettingThemePager target, View source) {
    // target is kept only so that unbind can reach the pager, and its null value also serves as
    // the already-cleared flag.
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.cwdvBlack = Utils.findRequiredViewAsType(source, R.id.cwdv_black, "field 'cwdvBlack'", CircleWithShadedView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'tvWhite'", TextView.class);
    target.cwdvWhite = Utils.findRequiredViewAsType(source, R.id.cwdv_white, "field 'cwdvWhite'", CircleWithShadedView.class);
    target.clBlack = Utils.findRequiredViewAsType(source, R.id.cl_black, "field 'clBlack'", ConstraintLayout.class);
    target.clWhite = Utils.findRequiredViewAsType(source, R.id.cl_white, "field 'clWhite'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingThemePager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.llClick = null;
    target.tvBlack = null;
    target.cwdvBlack = null;
    target.vLine = null;
    target.tvWhite = null;
    target.cwdvWhite = null;
    target.clBlack = null;
    target.clWhite = null;
  }
}
