/*
 * Binds EventRepeatPager's five @BindView fields to the views with the matching ids under a root
 * view, and clears them on unbind. The pager's constructor uses recyclerView and the buttons, so
 * the binding must already have run by then. Utils.findRequiredViewAsType fails at once when an id
 * is missing or its view has another type.
 */
package com.ralrilor.app.noxmemory.ui.events;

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

public class EventRepeatPager_ViewBinding implements Unbinder {
  public EventRepeatPager target;

  @UiThread
  public EventRepeatPager_ViewBinding(EventRepeatPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventRepeatPager target = this.target;
    // A second unbind throws. Clearing target first is what makes the second call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the pager no longer holds its views.
    target.rlContainer = null;
    target.llClick = null;
    target.recyclerView = null;
    target.tvCustom = null;
    target.tvComplete = null;
  }
}
