/*
 * Binds the child views of a WidgetThemePager to its fields and later releases them. The
 * constructor looks up each view by resource id inside the given root view and stores it in the
 * matching target field. unbind() then sets every one of those fields back to null. The target
 * field is non-null from construction until the first unbind(), and any later call fails.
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

public class WidgetThemePager_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  public WidgetThemePager target;

  @UiThread
  public WidgetThemePager_ViewBinding(WidgetThemePager target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the quoted field name only labels that error.
    target.tvSameAsSystem = Utils.findRequiredViewAsType(source, R.id.tv_same_as_system, "field 'tvSameAsSystem'", TextView.class);
    target.cwdvSelectSameAsSystem = Utils.findRequiredViewAsType(source, R.id.cwdv_select_same_as_system, "field 'cwdvSelectSameAsSystem'", CircleWithShadedView.class);
    // The two divider lines are kept as plain View, so they are fetched without a type check.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.tvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'tvWhite'", TextView.class);
    target.cwdvSelectWhite = Utils.findRequiredViewAsType(source, R.id.cwdv_select_white, "field 'cwdvSelectWhite'", CircleWithShadedView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.cwdvSelectBlack = Utils.findRequiredViewAsType(source, R.id.cwdv_select_black, "field 'cwdvSelectBlack'", CircleWithShadedView.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.clSameAsSystem = Utils.findRequiredViewAsType(source, R.id.cl_same_as_system, "field 'clSameAsSystem'", ConstraintLayout.class);
    target.clWhite = Utils.findRequiredViewAsType(source, R.id.cl_white, "field 'clWhite'", ConstraintLayout.class);
    target.clBlack = Utils.findRequiredViewAsType(source, R.id.cl_black, "field 'clBlack'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetThemePager target = this.target;
    // Calling unbind() a second time throws here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // pager.
    this.target = null;

    // Nulling each field lets the detached views be garbage-collected even while the pager object
    // lives on.
    target.tvSameAsSystem = null;
    target.cwdvSelectSameAsSystem = null;
    target.vLine1 = null;
    target.tvWhite = null;
    target.cwdvSelectWhite = null;
    target.vLine2 = null;
    target.tvBlack = null;
    target.cwdvSelectBlack = null;
    target.llClick = null;
    target.rlContainer = null;
    target.clSameAsSystem = null;
    target.clWhite = null;
    target.clBlack = null;
  }
}
