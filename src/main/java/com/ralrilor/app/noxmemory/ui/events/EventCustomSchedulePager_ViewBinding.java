/*
 * Binds EventCustomSchedulePager's eight view fields, both wheels among them, by id from an
 * inflated view and clears them again through ButterKnife's Unbinder contract.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;

public class EventCustomSchedulePager_ViewBinding implements Unbinder {
  public EventCustomSchedulePager pager;

  @UiThread
  public EventCustomSchedulePager_ViewBinding(EventCustomSchedulePager pager, View source) {
    this.pager = pager;

    pager.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    pager.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    pager.llCoverTop = Utils.findRequiredViewAsType(source, R.id.ll_cover_top, "field 'llCoverTop'", LinearLayout.class);
    pager.llCoverBottom = Utils.findRequiredViewAsType(source, R.id.ll_cover_bottom, "field 'llCoverBottom'", LinearLayout.class);
    pager.wvNum = Utils.findRequiredViewAsType(source, R.id.wv_num, "field 'wvNum'", WheelView.class);
    pager.wvUnit = Utils.findRequiredViewAsType(source, R.id.wv_unit, "field 'wvUnit'", WheelView.class);
    pager.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    pager.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy lets this.pager be cleared before the fields, so a second unbind throws
    // because pager is already null.
    EventCustomSchedulePager pager = this.pager;
    if (pager == null) throw new IllegalStateException("Bindings already cleared.");
    this.pager = null;

    // After this the pager's wheels and views are null, so its listeners and theme methods must
    // not run again.
    pager.rlContainer = null;
    pager.llClick = null;
    pager.llCoverTop = null;
    pager.llCoverBottom = null;
    pager.wvNum = null;
    pager.wvUnit = null;
    pager.tvComplete = null;
    pager.tvTitle = null;
  }
}
