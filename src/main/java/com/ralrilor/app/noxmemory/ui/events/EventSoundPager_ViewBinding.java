/*
 * Butter Knife view binding for EventSoundPager. The constructor looks up the three required views
 * in `source` and stores them in the pager's fields. unbind clears those fields and the target, so
 * the pager must not touch these views afterwards.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventSoundPager_ViewBinding implements Unbinder {
  public EventSoundPager target;

  @UiThread
  public EventSoundPager_ViewBinding(EventSoundPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSoundPager target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.llClick = null;
    target.recyclerView = null;
  }
}
