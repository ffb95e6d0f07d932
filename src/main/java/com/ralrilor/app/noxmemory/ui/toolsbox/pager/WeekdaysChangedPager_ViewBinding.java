/*
 * Binds the seven WeekdaysChangedPager view fields to views found by id in a source hierarchy, and
 * clears them on unbind. Each lookup is required, so a missing view stops binding at once. unbind
 * nulls the target first and then every field, so it works once per binding.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class WeekdaysChangedPager_ViewBinding implements Unbinder {
  public WeekdaysChangedPager target;

  @UiThread
  public WeekdaysChangedPager_ViewBinding(WeekdaysChangedPager target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The divider lines are typed as plain View, so findRequiredView is used with no class check
    // or cast.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekdaysChangedPager target = this.target;
    // Calling unbind after the target was cleared throws rather than running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rlContainer = null;
    target.llClick = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.vLine1 = null;
    target.vLine2 = null;
  }
}
