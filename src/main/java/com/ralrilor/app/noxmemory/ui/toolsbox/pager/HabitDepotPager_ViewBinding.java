/*
 * Binds the five view fields of a HabitDepotPager to views looked up by id in a source hierarchy,
 * and clears them again. The constructor uses Utils.findRequiredViewAsType, so a missing id or
 * wrong view class makes binding fail at once. unbind nulls the stored target before clearing the
 * fields, so each binding can be undone only once.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class HabitDepotPager_ViewBinding implements Unbinder {
  public HabitDepotPager target;

  @UiThread
  public HabitDepotPager_ViewBinding(HabitDepotPager target, View source) {
    this.target = target;

    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitDepotPager target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClick = null;
    target.rlContainer = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.rv = null;
  }
}
