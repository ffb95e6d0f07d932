/*
 * Connects HomeEventFragment's five @BindView fields to views in the fragment's layout, and clears
 * them again. The constructor finds each id under the given root view and casts it, failing with
 * an exception that names the field if the view is missing or of another type. unbind sets the
 * same fields to null, so the fragment must not use them afterwards.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class HomeEventFragment_ViewBinding implements Unbinder {
  public HomeEventFragment target;

  @UiThread
  public HomeEventFragment_ViewBinding(HomeEventFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlNotificationTip = Utils.findRequiredViewAsType(source, R.id.rl_notification_tip, "field 'rlNotificationTip'", RelativeLayout.class);
    target.tvNotificationTipClose = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip_close, "field 'tvNotificationTipClose'", TextView.class);
    target.tvNotificationTipOpen = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip_open, "field 'tvNotificationTipOpen'", TextView.class);
    target.tvNotificationTip = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip, "field 'tvNotificationTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEventFragment target = this.target;
    // target is also the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rlNotificationTip = null;
    target.tvNotificationTipClose = null;
    target.tvNotificationTipOpen = null;
    target.tvNotificationTip = null;
  }
}
