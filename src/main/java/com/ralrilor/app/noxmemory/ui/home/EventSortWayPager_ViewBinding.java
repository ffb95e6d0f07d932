/*
 * ButterKnife binding for EventSortWayPager: the constructor finds each required view by id in
 * source and stores it in the target's public field. unbind clears the target and then sets every
 * field to null; calling unbind twice throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventSortWayPager_ViewBinding implements Unbinder {
  public EventSortWayPager target;

  @UiThread
  public EventSortWayPager_ViewBinding(EventSortWayPager target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The divider lines are plain View fields, so findRequiredView is used without a type cast.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSortWayPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind fails the check above.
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
