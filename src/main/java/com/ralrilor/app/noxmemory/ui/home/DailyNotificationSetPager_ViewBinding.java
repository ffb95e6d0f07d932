/*
 * Connects DailyNotificationSetPager's view fields to views in its layout through ButterKnife. The
 * constructor looks up each of the eight ids in source and stores the typed view on the pager.
 * unbind later nulls those same fields so the pager stops holding the views.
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

import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;

public class DailyNotificationSetPager_ViewBinding implements Unbinder {
  public DailyNotificationSetPager target;

  @UiThread
  public DailyNotificationSetPager_ViewBinding(DailyNotificationSetPager target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llCoverTop = Utils.findRequiredViewAsType(source, R.id.ll_cover_top, "field 'llCoverTop'", LinearLayout.class);
    target.llCoverBottom = Utils.findRequiredViewAsType(source, R.id.ll_cover_bottom, "field 'llCoverBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyNotificationSetPager target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, one for one.
    target.ll = null;
    target.wvHour = null;
    target.wvMinute = null;
    target.rlContainer = null;
    target.tvCancel = null;
    target.tvSave = null;
    target.llCoverTop = null;
    target.llCoverBottom = null;
  }
}
