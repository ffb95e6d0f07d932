/*
 * Binds EventCustomPager's seven view fields by id from an inflated view and clears them again,
 * following ButterKnife's Unbinder contract.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventCustomPager_ViewBinding implements Unbinder {
  public EventCustomPager pager;

  @UiThread
  public EventCustomPager_ViewBinding(EventCustomPager pager, View source) {
    this.pager = pager;

    pager.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    pager.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    pager.flSelector = Utils.findRequiredViewAsType(source, R.id.fl_selector, "field 'flSelector'", FrameLayout.class);
    pager.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    pager.tvBeforeStarting = Utils.findRequiredViewAsType(source, R.id.tv_before_starting, "field 'tvBeforeStarting'", TextView.class);
    pager.tvAfterStarting = Utils.findRequiredViewAsType(source, R.id.tv_after_starting, "field 'tvAfterStarting'", TextView.class);
    pager.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy lets this.pager be cleared first, so a second unbind finds null and
    // throws.
    EventCustomPager pager = this.pager;
    if (pager == null) throw new IllegalStateException("Bindings already cleared.");
    this.pager = null;

    // After this the pager's view fields are null, so the pager must not touch them again.
    pager.rlContainer = null;
    pager.llClick = null;
    pager.flSelector = null;
    pager.tvComplete = null;
    pager.tvBeforeStarting = null;
    pager.tvAfterStarting = null;
    pager.llSwitch = null;
  }
}
